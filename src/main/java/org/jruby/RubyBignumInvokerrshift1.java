/*
 * Casts the receiver to RubyBignum and passes args[0] to rshift; only the first element of args is
 * used.
 */
package org.jruby;

public class RubyBignumInvokerrshift1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).rshift((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
