/*
 * Calls the static RubyClass.inherited with the receiver and args[0], both cast to IRubyObject,
 * plus the block this block-carrying callback receives; later elements are ignored.
 */
package org.jruby;

public class RubyClassInvokerSinherited1 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return (org.jruby.RubyClass.inherited((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0], block));
    }
    
}
