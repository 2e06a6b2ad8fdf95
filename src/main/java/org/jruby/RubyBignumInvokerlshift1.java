/*
 * Casts the receiver to RubyBignum and passes args[0] to lshift, returning the result without any
 * further conversion.
 */
package org.jruby;

public class RubyBignumInvokerlshift1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).lshift((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
