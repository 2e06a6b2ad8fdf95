/*
 * Hands the whole args array, cast to IRubyObject[], plus the caller's block to
 * RubyHash.initialize on the cast receiver; the array cast needs that runtime type.
 */
package org.jruby;

public class RubyHashInvokerinitializexx1 extends org.jruby.runtime.callback.InvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args, org.jruby.runtime.Block block) {
        return ((org.jruby.RubyHash)receiver).initialize((org.jruby.runtime.builtin.IRubyObject[])(org.jruby.runtime.builtin.IRubyObject[])args, block);
    }
}
