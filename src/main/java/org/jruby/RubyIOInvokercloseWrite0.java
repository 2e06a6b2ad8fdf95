package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Casts the receiver to RubyIO and returns its closeWrite result; the argument array is ignored.
 */
public class RubyIOInvokercloseWrite0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).closeWrite();
    }
}
