/*
 * Returns the static RubyNil.to_a applied to the receiver as an IRubyObject; args is never read by
 * this call.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSto_a0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.to_a((IRubyObject)receiver);
    }
}
