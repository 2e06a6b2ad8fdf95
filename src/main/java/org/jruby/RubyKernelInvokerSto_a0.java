/*
 * Calls static RubyKernel.to_a with the receiver alone; the argument array is never read and may
 * be empty.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.to_a().
 */
public class RubyKernelInvokerSto_a0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyKernel.to_a((org.jruby.runtime.builtin.IRubyObject) self);
    }
}
