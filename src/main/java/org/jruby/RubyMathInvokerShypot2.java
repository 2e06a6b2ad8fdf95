/*
 * Forwards the receiver, args[0] and args[1] in that order to static RubyMath.hypot; an array
 * shorter than two elements throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyMath.hypot(IRubyObject,IRubyObject).
 */
public class RubyMathInvokerShypot2 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyMath.hypot((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], (org.jruby.runtime.builtin.IRubyObject) args[1]);
    }
}
