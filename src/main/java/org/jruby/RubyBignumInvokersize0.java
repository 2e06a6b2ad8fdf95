/*
 * Casts the receiver to RubyBignum and returns the result of size; the args array is never read.
 */
package org.jruby;

public class RubyBignumInvokersize0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).size());
    }
    
}
