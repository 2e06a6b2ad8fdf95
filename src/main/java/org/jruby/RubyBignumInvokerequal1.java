/*
 * Casts the receiver to RubyBignum and passes args[0] to equal; a receiver of another type fails
 * with ClassCastException.
 */
package org.jruby;

public class RubyBignumInvokerequal1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).equal((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
