/*
 * Calls RubyHash.delete with args[0] and the caller's block; this callback type receives a Block
 * parameter, unlike the two-argument ones.
 */
package org.jruby;

public class RubyHashInvokerdelete1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args, org.jruby.runtime.Block block) {
        return ((org.jruby.RubyHash)receiver).delete((org.jruby.runtime.builtin.IRubyObject)args[0], block);
    }
}
