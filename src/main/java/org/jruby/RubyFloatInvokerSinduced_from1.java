/*
 * Calls static RubyFloat.induced_from with the receiver and args[0], both cast only to
 * IRubyObject, not RubyFloat.
 */
package org.jruby;

public class RubyFloatInvokerSinduced_from1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return org.jruby.RubyFloat.induced_from((org.jruby.runtime.builtin.IRubyObject)receiver, (org.jruby.runtime.builtin.IRubyObject)args[0]);
    }
}
