/*
 * Casts the receiver to RubyBignum and passes args[0] to divmod; an empty args array fails with
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

public class RubyBignumInvokerdivmod1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).divmod((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
