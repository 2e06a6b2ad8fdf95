/*
 * Routes a callback call to static RubyKernel.rbThrow, casting the receiver and the whole argument
 * array to IRubyObject types and passing the block through unchanged.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.rbThrow(IRubyObject[],Block).
 */
public class RubyKernelInvokerSrbThrowxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.rbThrow((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject[]) args, block);
    }
}
