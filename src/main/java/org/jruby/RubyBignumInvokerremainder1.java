/*
 * Casts the receiver to RubyBignum and passes args[0] to remainder, returning whatever that method
 * produces.
 */
package org.jruby;

public class RubyBignumInvokerremainder1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).remainder((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
