/*
 * Passes only the caller's block to RubyHash.delete_if on the cast receiver; args are ignored and
 * never read.
 */
package org.jruby;

public class RubyHashInvokerdelete_if0 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args, org.jruby.runtime.Block block) {
        return ((org.jruby.RubyHash)receiver).delete_if(block);
    }
}
