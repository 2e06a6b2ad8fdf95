package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Casts the receiver to RubyIO and returns its lineno result; the argument array is never read.
 */
public class RubyIOInvokerlineno0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).lineno();
    }
}
