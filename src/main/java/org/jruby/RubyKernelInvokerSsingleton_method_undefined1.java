/*
 * Forwards the receiver, only the first argument and the block to static
 * RubyKernel.singleton_method_undefined; extra elements are ignored and an empty argument array
 * throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.singleton_method_undefined(IRubyObject,Block).
 */
public class RubyKernelInvokerSsingleton_method_undefined1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyKernel.singleton_method_undefined((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], block);
    }
}
