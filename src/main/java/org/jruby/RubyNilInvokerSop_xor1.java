/*
 * Invokes the static RubyNil.op_xor on the receiver and args[0], both cast to IRubyObject; any
 * extra arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSop_xor1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.op_xor((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
