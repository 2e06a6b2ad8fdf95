/*
 * Calls RubyFixnum.xor on the cast receiver with args[0], so args must hold at least one element.
 */
package org.jruby;

public class RubyFixnumInvokerxor1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFixnum)receiver).xor((org.jruby.runtime.builtin.IRubyObject)args[0]);
    }
}
