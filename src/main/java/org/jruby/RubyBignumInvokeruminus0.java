/*
 * Casts the receiver to RubyBignum and returns the result of uminus; the args array is not
 * consulted.
 */
package org.jruby;

public class RubyBignumInvokeruminus0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).uminus());
    }
    
}
