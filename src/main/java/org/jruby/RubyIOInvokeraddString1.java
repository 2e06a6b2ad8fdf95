package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls addString on the receiver cast to RubyIO with args[0]; later arguments are ignored.
 */
public class RubyIOInvokeraddString1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).addString((IRubyObject)args[0]);
    }
}
