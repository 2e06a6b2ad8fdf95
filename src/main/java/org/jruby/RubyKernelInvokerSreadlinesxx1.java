/*
 * Forwards the receiver and the entire argument array, which must really be an IRubyObject[], to
 * static RubyKernel.readlines; no block is involved.
 */
package org.jruby;

/**
 * Invoker class for RubyKernel.readlines(IRubyObject[]).
 */
public class RubyKernelInvokerSreadlinesxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyKernel.readlines((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject[]) args);
    }
}
