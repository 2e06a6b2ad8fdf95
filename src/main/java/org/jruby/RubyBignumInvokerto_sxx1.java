/*
 * Passes the whole args array to RubyBignum.to_s, so its runtime type must be IRubyObject[] or the
 * cast fails.
 */
package org.jruby;

public class RubyBignumInvokerto_sxx1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).to_s((org.jruby.runtime.builtin.IRubyObject[]) args));
    }
    
}
