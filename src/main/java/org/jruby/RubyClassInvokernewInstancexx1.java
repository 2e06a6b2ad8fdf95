/*
 * Casts the receiver to RubyClass and passes the full args array, cast to IRubyObject[], together
 * with the block to newInstance.
 */
package org.jruby;

public class RubyClassInvokernewInstancexx1 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return (((org.jruby.RubyClass) recv).newInstance((org.jruby.runtime.builtin.IRubyObject[]) args, block));
    }
    
}
