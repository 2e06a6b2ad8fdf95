/*
 * Forwards the receiver, only the first argument and the block to static RubyKernel.scan; an empty
 * argument array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.scan(IRubyObject,Block).
 */
public class RubyKernelInvokerSscan1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.scan((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], block);
    }
}
