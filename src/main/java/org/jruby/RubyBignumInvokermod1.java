/*
 * Casts the receiver to RubyBignum and passes args[0] to mod, returning its result as the call's
 * value.
 */
package org.jruby;

public class RubyBignumInvokermod1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).mod((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
