/*
 * Forwards the receiver, only the first argument and the block to static RubyKernel.require; an
 * empty argument array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.require(IRubyObject,Block).
 */
public class RubyKernelInvokerSrequire1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.require((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], block);
    }
}
