/*
 * Adapts a callback call to RubyHash.default_proc, casting the receiver and ignoring args and any
 * block.
 */
package org.jruby;

public class RubyHashInvokerdefault_proc0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyHash)receiver).default_proc();
    }
}
