/*
 * Casts the receiver to RubyBignum and passes args[0] to div, returning its result directly; any
 * further array elements are ignored.
 */
package org.jruby;

public class RubyBignumInvokerdiv1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).div((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
