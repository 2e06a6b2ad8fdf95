/*
 * Calls first on the receiver cast to RubyRange, ignoring the argument array, and no block is
 * accepted.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerfirst0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRange)receiver).first();
    }
}
