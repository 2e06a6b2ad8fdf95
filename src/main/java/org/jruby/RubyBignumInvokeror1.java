/*
 * Casts the receiver to RubyBignum and passes args[0] to or, returning that method's result
 * directly.
 */
package org.jruby;

public class RubyBignumInvokeror1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).or((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
