/*
 * Casts the receiver to RubyClass and calls superclass with only the block; the args array is not
 * passed on.
 */
package org.jruby;

public class RubyClassInvokersuperclass0 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return (((org.jruby.RubyClass) recv).superclass(block));
    }
    
}
