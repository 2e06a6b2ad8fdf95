/*
 * Casts the receiver to RubyBoolean and returns the result of false_to_s, ignoring the args array.
 */
package org.jruby;

public class RubyBooleanInvokerfalse_to_s0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).false_to_s());
    }
    
}
