/*
 * Casts the receiver to RubyBignum and passes args[0] to eql_p, returning whatever object that
 * method produces.
 */
package org.jruby;

public class RubyBignumInvokereql_p1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).eql_p((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
