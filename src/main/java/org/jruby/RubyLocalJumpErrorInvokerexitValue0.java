/*
 * Casts the receiver to RubyLocalJumpError and returns its exitValue(); the argument array is
 * never read and may be empty.
 */
package org.jruby;

/**
 * Invoker class for RubyLocalJumpError.exitValue().
 */
public class RubyLocalJumpErrorInvokerexitValue0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyLocalJumpError)self).exitValue();
    }
}
