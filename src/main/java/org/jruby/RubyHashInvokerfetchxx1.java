/*
 * Hands the whole args array, cast to IRubyObject[], plus the caller's block to RubyHash.fetch;
 * the array cast needs that runtime type.
 */
package org.jruby;

public class RubyHashInvokerfetchxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args, org.jruby.runtime.Block block) {
        return ((org.jruby.RubyHash)receiver).fetch((org.jruby.runtime.builtin.IRubyObject[])(org.jruby.runtime.builtin.IRubyObject[])args, block);
    }
}
