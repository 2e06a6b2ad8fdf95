/*
 * Forwards the receiver, only the first argument and the block to static
 * RubyKernel.set_trace_func; an empty argument array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.set_trace_func(IRubyObject,Block).
 */
public class RubyKernelInvokerSset_trace_func1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.set_trace_func((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], block);
    }
}
