/*
 * Casts the receiver to RubyBignum and returns the result of neg; any supplied arguments are
 * ignored.
 */
package org.jruby;

public class RubyBignumInvokerneg0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).neg());
    }
    
}
