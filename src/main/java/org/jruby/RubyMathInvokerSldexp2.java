/*
 * Forwards the receiver, args[0] and args[1] in that order to static RubyMath.ldexp; an array
 * shorter than two elements throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyMath.ldexp(IRubyObject,IRubyObject).
 */
public class RubyMathInvokerSldexp2 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyMath.ldexp((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], (org.jruby.runtime.builtin.IRubyObject) args[1]);
    }
}
