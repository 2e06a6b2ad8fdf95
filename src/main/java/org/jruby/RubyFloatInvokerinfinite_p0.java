/*
 * Adapts a callback call to RubyFloat.infinite_p, casting the receiver and ignoring args entirely.
 */
package org.jruby;

public class RubyFloatInvokerinfinite_p0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFloat)receiver).infinite_p();
    }
}
