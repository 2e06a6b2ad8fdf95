/*
 * Casts the receiver to RubyBignum and passes args[0] to quo; a non-RubyBignum receiver fails with
 * ClassCastException.
 */
package org.jruby;

public class RubyBignumInvokerquo1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).quo((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
