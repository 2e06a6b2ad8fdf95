/*
 * Routes a callback call to static RubyKernel.trap, casting the receiver and the whole argument
 * array to IRubyObject types and passing the block through.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.trap(IRubyObject[],Block).
 */
public class RubyKernelInvokerStrapxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.trap((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject[]) args, block);
    }
}
