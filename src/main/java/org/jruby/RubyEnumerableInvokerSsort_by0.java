/*
 * Forwards receiver and block to static RubyEnumerable.sort_by; no element of args is read or
 * passed along.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSsort_by0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.sort_by((IRubyObject)receiver, block);
    }
}
