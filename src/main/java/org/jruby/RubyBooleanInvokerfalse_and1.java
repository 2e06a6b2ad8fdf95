/*
 * Casts the receiver to RubyBoolean and passes args[0] to false_and, returning that method's
 * result directly.
 */
package org.jruby;

public class RubyBooleanInvokerfalse_and1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).false_and((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
