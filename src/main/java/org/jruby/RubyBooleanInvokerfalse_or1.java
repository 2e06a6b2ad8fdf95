/*
 * Casts the receiver to RubyBoolean and passes args[0] to false_or; any later array elements are
 * ignored.
 */
package org.jruby;

public class RubyBooleanInvokerfalse_or1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyBoolean) recv).false_or((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
