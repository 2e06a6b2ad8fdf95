/*
 * Forwards the receiver to the static RubyNil.to_s as an IRubyObject and does not read the
 * argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSto_s0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.to_s((IRubyObject)receiver);
    }
}
