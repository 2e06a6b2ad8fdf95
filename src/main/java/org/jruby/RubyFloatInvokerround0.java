/*
 * Adapts a callback call to RubyFloat.round, casting the receiver and ignoring args entirely.
 */
package org.jruby;

public class RubyFloatInvokerround0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFloat)receiver).round();
    }
}
