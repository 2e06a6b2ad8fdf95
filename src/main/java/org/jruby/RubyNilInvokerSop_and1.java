/*
 * Calls the static RubyNil.op_and with the receiver and args[0] as its two operands; an empty args
 * array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSop_and1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.op_and((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
