/*
 * Calls static RubyEnumerable.sort with the receiver and block; args is ignored, so callers cannot
 * pass arguments through.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSsort0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.sort((IRubyObject)receiver, block);
    }
}
