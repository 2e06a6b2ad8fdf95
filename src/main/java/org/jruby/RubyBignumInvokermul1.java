/*
 * Casts the receiver to RubyBignum and passes args[0] to mul; an empty args array fails before mul
 * runs.
 */
package org.jruby;

public class RubyBignumInvokermul1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBignum) recv).mul((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
