/*
 * Casts the receiver to RubyBoolean and passes args[0] to true_xor; only the first element reaches
 * the method.
 */
package org.jruby;

public class RubyBooleanInvokertrue_xor1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).true_xor((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
