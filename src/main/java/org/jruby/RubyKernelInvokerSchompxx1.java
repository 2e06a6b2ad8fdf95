/*
 * Calls the static RubyKernel.chomp with the receiver and every argument as one IRubyObject[], so
 * the array's runtime type must match.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSchompxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.chomp(((IRubyObject)object), (IRubyObject[])args);
    }
}
