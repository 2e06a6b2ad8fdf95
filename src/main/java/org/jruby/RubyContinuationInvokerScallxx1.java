/*
 * Calls the static RubyContinuation.call with the receiver, the whole args array cast to
 * IRubyObject[], and the block, returning its result directly.
 */
package org.jruby;

public class RubyContinuationInvokerScallxx1 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyContinuation.call((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject[]) args, block);
    }
    
}
