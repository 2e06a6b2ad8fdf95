/*
 * Casts the receiver to RubyBignum and passes args[0] to xor, returning that result without
 * further conversion.
 */
package org.jruby;

public class RubyBignumInvokerxor1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).xor((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
