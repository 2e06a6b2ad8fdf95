/*
 * Casts the receiver to RubyBignum and passes args[0] to pow, returning its result unchanged to
 * the caller.
 */
package org.jruby;

public class RubyBignumInvokerpow1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).pow((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
