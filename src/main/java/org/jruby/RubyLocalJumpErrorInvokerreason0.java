/*
 * Casts the receiver to RubyLocalJumpError and returns its reason(); the argument array is never
 * read or checked.
 */
package org.jruby;

/**
 * Invoker class for RubyLocalJumpError.reason().
 */
public class RubyLocalJumpErrorInvokerreason0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyLocalJumpError)self).reason();
    }
}
