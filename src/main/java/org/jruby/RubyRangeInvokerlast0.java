/*
 * Calls last on the receiver cast to RubyRange, ignoring the arguments, and no block is taken.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerlast0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRange)receiver).last();
    }
}
