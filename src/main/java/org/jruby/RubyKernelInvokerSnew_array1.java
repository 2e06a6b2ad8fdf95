/*
 * Calls the static RubyKernel.new_array with the receiver and args[0], so an empty argument array
 * throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSnew_array1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.new_array(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
