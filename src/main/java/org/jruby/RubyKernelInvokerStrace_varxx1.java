/*
 * Routes a callback call to static RubyKernel.trace_var, casting the receiver and the whole
 * argument array to IRubyObject types and passing the block through unchanged.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.trace_var(IRubyObject[],Block).
 */
public class RubyKernelInvokerStrace_varxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.trace_var((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject[]) args, block);
    }
}
