/*
 * Passes the receiver and the first argument, both cast to IRubyObject, to the static
 * RubyKernel.new_float, ignoring any later arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSnew_float1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.new_float(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
