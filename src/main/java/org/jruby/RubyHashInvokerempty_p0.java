/*
 * Adapts a callback call to RubyHash.empty_p, casting the receiver and ignoring args entirely.
 */
package org.jruby;

public class RubyHashInvokerempty_p0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyHash)receiver).empty_p();
    }
}
