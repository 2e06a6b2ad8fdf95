/*
 * Hands the whole args array, cast to IRubyObject[], to RubyHash.default_value_get, so zero or
 * more arguments pass through unchanged.
 */
package org.jruby;

public class RubyHashInvokerdefault_value_getxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyHash)receiver).default_value_get((org.jruby.runtime.builtin.IRubyObject[])(org.jruby.runtime.builtin.IRubyObject[])args);
    }
}
