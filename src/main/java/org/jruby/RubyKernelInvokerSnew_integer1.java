/*
 * Calls the static RubyKernel.new_integer with the receiver and args[0], and any arguments after
 * the first are not passed on.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSnew_integer1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.new_integer(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
