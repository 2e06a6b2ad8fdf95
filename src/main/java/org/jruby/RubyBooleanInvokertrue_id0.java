/*
 * Casts the receiver to RubyBoolean and returns the result of true_id; the args array is never
 * read.
 */
package org.jruby;

public class RubyBooleanInvokertrue_id0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).true_id());
    }
    
}
