/*
 * Casts the receiver to RubyBignum and passes args[0] to plus; later array elements are never
 * read.
 */
package org.jruby;

public class RubyBignumInvokerplus1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).plus((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
