/*
 * Adapts a callback call to RubyFloat.finite_p, casting the receiver and ignoring args entirely.
 */
package org.jruby;

public class RubyFloatInvokerfinite_p0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFloat)receiver).finite_p();
    }
}
