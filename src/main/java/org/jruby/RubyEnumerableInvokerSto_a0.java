/*
 * Calls static RubyEnumerable.to_a with only the receiver; no block is accepted and args is
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyEnumerableInvokerSto_a0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyEnumerable.to_a((IRubyObject)receiver);
    }
}
