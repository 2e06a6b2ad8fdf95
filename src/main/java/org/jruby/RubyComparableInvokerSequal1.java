/*
 * Calls the static RubyComparable.equal with the receiver and args[0], both cast to IRubyObject,
 * and returns its result unchanged.
 */
package org.jruby;

public class RubyComparableInvokerSequal1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (org.jruby.RubyComparable.equal((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
