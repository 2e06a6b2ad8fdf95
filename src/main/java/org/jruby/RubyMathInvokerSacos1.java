/*
 * Forwards the receiver and only the first argument to static RubyMath.acos; further elements are
 * ignored and an empty array throws.
 */
package org.jruby;

/**
 * Invoker class for RubyMath.acos(IRubyObject).
 */
public class RubyMathInvokerSacos1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return org.jruby.RubyMath.acos((org.jruby.runtime.builtin.IRubyObject) self, (org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
}
