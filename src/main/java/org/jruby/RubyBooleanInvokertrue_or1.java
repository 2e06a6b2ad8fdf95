/*
 * Casts the receiver to RubyBoolean and passes args[0] to true_or, returning that method's result
 * unchanged.
 */
package org.jruby;

public class RubyBooleanInvokertrue_or1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).true_or((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
