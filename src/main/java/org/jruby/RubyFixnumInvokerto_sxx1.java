/*
 * Hands the whole args array, cast to IRubyObject[], to RubyFixnum.to_s; the cast needs that
 * runtime array type.
 */
package org.jruby;

public class RubyFixnumInvokerto_sxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFixnum)receiver).to_s((org.jruby.runtime.builtin.IRubyObject[])(org.jruby.runtime.builtin.IRubyObject[])args);
    }
}
