/*
 * Calls RubyHash.default_value_set on the cast receiver with args[0]; an empty args array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

public class RubyHashInvokerdefault_value_set1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyHash)receiver).default_value_set((org.jruby.runtime.builtin.IRubyObject)args[0]);
    }
}
