package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Casts the receiver to RubyIO and returns its close result, ignoring the argument array.
 */
public class RubyIOInvokerclose0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).close();
    }
}
