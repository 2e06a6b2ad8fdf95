package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls the static RubyIO.select with the receiver and the argument array cast to IRubyObject[],
 * without a block.
 */
public class RubyIOInvokerSselectxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return RubyIO.select((IRubyObject)recv, (IRubyObject[])args);
    }
}
