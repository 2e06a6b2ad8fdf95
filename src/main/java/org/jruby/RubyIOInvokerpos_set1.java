package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls pos_set on the receiver cast to RubyIO with args[0]; later arguments are ignored.
 */
public class RubyIOInvokerpos_set1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).pos_set((IRubyObject)args[0]);
    }
}
