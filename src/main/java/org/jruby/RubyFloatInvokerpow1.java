/*
 * Calls RubyFloat.pow on the cast receiver with args[0]; an empty args array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

public class RubyFloatInvokerpow1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return ((org.jruby.RubyFloat)receiver).pow((org.jruby.runtime.builtin.IRubyObject)args[0]);
    }
}
