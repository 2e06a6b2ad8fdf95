/*
 * Adapts a callback call to RubyFixnum.uminus, casting the receiver and ignoring args entirely.
 */
package org.jruby;

public class RubyFixnumInvokeruminus0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFixnum)receiver).uminus();
    }
}
