/*
 * Casts the receiver to RubyBignum and returns the result of to_f, ignoring every supplied
 * argument.
 */
package org.jruby;

public class RubyBignumInvokerto_f0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).to_f());
    }
    
}
