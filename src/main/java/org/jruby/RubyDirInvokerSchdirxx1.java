/*
 * Calls the static RubyDir.chdir with the receiver, the entire args array cast to IRubyObject[],
 * and the block this callback receives.
 */
package org.jruby;

public class RubyDirInvokerSchdirxx1 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyDir.chdir((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject[]) args, block);
    }
    
}
