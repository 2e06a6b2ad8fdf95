/*
 * Casts the receiver to RubyClassPathVariable and returns the result of inspect, ignoring any
 * supplied arguments.
 */
package org.jruby;

public class RubyClassPathVariableInvokerinspect0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyClassPathVariable) recv).inspect());
    }
    
}
