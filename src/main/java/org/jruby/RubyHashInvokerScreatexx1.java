/*
 * Passes the receiver, the whole args array cast to IRubyObject[], and the block to static
 * RubyHash.create; the cast needs that runtime array type.
 */
package org.jruby;

public class RubyHashInvokerScreatexx1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyHash.create((org.jruby.runtime.builtin.IRubyObject)receiver, (org.jruby.runtime.builtin.IRubyObject[])(org.jruby.runtime.builtin.IRubyObject[])args, block);
    }
}
