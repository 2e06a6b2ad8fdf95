/*
 * Calls the static RubyComparable.between_p with the receiver, args[0] and args[1], in that order,
 * each cast to IRubyObject; an args array of length 0 or 1 fails with
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

public class RubyComparableInvokerSbetween_p2 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (org.jruby.RubyComparable.between_p((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0], (org.jruby.runtime.builtin.IRubyObject) args[1]));
    }
    
}
