/*
 * Calls RubyHash.aset with args[0] then args[1] in that order, so args needs at least two
 * elements.
 */
package org.jruby;

public class RubyHashInvokeraset2 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyHash)receiver).aset((org.jruby.runtime.builtin.IRubyObject)args[0], (org.jruby.runtime.builtin.IRubyObject)args[1]);
    }
}
