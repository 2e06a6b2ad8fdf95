/*
 * Casts the receiver to RubyBoolean and returns the result of true_to_s, ignoring any supplied
 * arguments.
 */
package org.jruby;

public class RubyBooleanInvokertrue_to_s0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).true_to_s());
    }
    
}
