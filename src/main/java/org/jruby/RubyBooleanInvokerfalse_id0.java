/*
 * Casts the receiver to RubyBoolean and returns the result of false_id; no arguments are read.
 */
package org.jruby;

public class RubyBooleanInvokerfalse_id0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).false_id());
    }
    
}
