package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls putc on the receiver cast to RubyIO with args[0]; later arguments are ignored.
 */
public class RubyIOInvokerputc1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).putc((IRubyObject)args[0]);
    }
}
