/*
 * Returns the receiver's RubyRange hash, and a receiver that is not a RubyRange fails the cast
 * with ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerhash0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRange)receiver).hash();
    }
}
