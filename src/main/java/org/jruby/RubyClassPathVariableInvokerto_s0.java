/*
 * Casts the receiver to RubyClassPathVariable and returns the result of to_s, ignoring every
 * supplied argument.
 */
package org.jruby;

public class RubyClassPathVariableInvokerto_s0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyClassPathVariable) recv).to_s());
    }
    
}
