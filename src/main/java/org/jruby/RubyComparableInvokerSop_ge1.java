/*
 * Calls the static RubyComparable.op_ge with the receiver and args[0], both cast to IRubyObject;
 * any later elements are ignored.
 */
package org.jruby;

public class RubyComparableInvokerSop_ge1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (org.jruby.RubyComparable.op_ge((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
