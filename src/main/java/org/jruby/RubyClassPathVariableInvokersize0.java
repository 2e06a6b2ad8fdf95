/*
 * Casts the receiver to RubyClassPathVariable and returns the result of size; the args array is
 * not consulted.
 */
package org.jruby;

public class RubyClassPathVariableInvokersize0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyClassPathVariable) recv).size());
    }
    
}
