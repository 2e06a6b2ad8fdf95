/*
 * Forwards the receiver and only the first argument to static RubyMath.atan; further elements are
 * ignored and an empty array throws.
 */
package org.jruby;

/**
 * Invoker class for RubyMath.atan(IRubyObject).
 */
public class RubyMathInvokerSatan1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyMath.atan((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
}
