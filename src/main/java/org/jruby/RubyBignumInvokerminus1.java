/*
 * Casts the receiver to RubyBignum and passes args[0] to minus; only the first array element ever
 * reaches the method.
 */
package org.jruby;

public class RubyBignumInvokerminus1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).minus((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
