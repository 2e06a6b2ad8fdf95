/*
 * Calls the static RubyKernel.rand with the receiver and the whole argument array, whose runtime
 * type must be IRubyObject[] for the cast.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSrandxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.rand(((IRubyObject)object), (IRubyObject[])args);
    }
}
