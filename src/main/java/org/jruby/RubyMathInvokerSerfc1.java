/*
 * Forwards the receiver and only the first argument to static RubyMath.erfc; further elements are
 * ignored and an empty array throws.
 */
package org.jruby;

/**
 * Invoker class for RubyMath.erfc(IRubyObject).
 */
public class RubyMathInvokerSerfc1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyMath.erfc((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
}
