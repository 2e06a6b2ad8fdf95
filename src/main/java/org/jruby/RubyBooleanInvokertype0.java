/*
 * Casts the receiver to RubyBoolean and returns the result of type; the args array is not
 * consulted.
 */
package org.jruby;

public class RubyBooleanInvokertype0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).type());
    }
    
}
