/*
 * Calls the static RubyClass.newClass with the receiver, the whole args array cast to
 * IRubyObject[], and the block; the array's runtime type must match that cast.
 */
package org.jruby;

public class RubyClassInvokerSnewClassxx1 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return (org.jruby.RubyClass.newClass((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject[]) args, block));
    }
    
}
