/*
 * Calls the static RubyNil.id with the receiver as an IRubyObject; no RubyNil cast is made and
 * args is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSid0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.id((IRubyObject)receiver);
    }
}
