/*
 * Forwards the receiver and only the first argument to static RubyKernel.warn; an empty argument
 * array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.warn(IRubyObject).
 */
public class RubyKernelInvokerSwarn1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyKernel.warn((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
}
