/*
 * Forwards the receiver, args[0] and args[1] in that order to static RubyMath.atan2; an array
 * shorter than two elements throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

/**
 * Invoker class for RubyMath.atan2(IRubyObject,IRubyObject).
 */
public class RubyMathInvokerSatan22 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyMath.atan2((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0], (org.jruby.runtime.builtin.IRubyObject) args[1]);
    }
}
