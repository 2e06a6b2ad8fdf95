/*
 * Casts the receiver to RubyBoolean and passes args[0] to true_and; an empty args array fails
 * before the call.
 */
package org.jruby;

public class RubyBooleanInvokertrue_and1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).true_and((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
