package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls lineno_set on the receiver cast to RubyIO with args[0]; an empty array raises
 * ArrayIndexOutOfBoundsException.
 */
public class RubyIOInvokerlineno_set1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).lineno_set((IRubyObject)args[0]);
    }
}
