/*
 * Casts the receiver to RubyClassPathVariable and calls each with the block alone; the args array
 * is never read.
 */
package org.jruby;

public class RubyClassPathVariableInvokereach0 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return (((org.jruby.RubyClassPathVariable) recv).each(block));
    }
    
}
