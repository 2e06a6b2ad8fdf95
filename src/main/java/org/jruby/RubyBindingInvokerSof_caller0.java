/*
 * Calls the static RubyBinding.of_caller with the receiver cast to IRubyObject and the given
 * block; the args array is ignored.
 */
package org.jruby;

public class RubyBindingInvokerSof_caller0 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return (org.jruby.RubyBinding.of_caller((org.jruby.runtime.builtin.IRubyObject) recv, block));
    }
    
}
