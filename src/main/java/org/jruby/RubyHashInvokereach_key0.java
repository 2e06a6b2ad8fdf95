/*
 * Passes only the caller's block to RubyHash.each_key on the cast receiver; args are ignored and
 * never read.
 */
package org.jruby;

public class RubyHashInvokereach_key0 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args, org.jruby.runtime.Block block) {
        return ((org.jruby.RubyHash)receiver).each_key(block);
    }
}
