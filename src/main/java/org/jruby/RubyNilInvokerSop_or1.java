/*
 * Passes the receiver and the first argument to the static RubyNil.op_or and returns its result;
 * later arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSop_or1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.op_or((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
