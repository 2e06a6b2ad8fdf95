/*
 * Hands the whole args array, cast to IRubyObject[], to RubyHash.indices; the cast needs that
 * runtime array type.
 */
package org.jruby;

public class RubyHashInvokerindicesxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyHash)receiver).indices((org.jruby.runtime.builtin.IRubyObject[])(org.jruby.runtime.builtin.IRubyObject[])args);
    }
}
