/*
 * Casts the receiver to RubyBignum and passes args[0], cast to IRubyObject, to coerce; the result
 * is returned unchanged.
 */
package org.jruby;

public class RubyBignumInvokercoerce1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).coerce((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
