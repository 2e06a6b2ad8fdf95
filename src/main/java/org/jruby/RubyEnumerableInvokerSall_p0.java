/*
 * Hands the receiver and block to static RubyEnumerable.all_p; the argument array is discarded
 * entirely, whatever its length.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSall_p0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.all_p((IRubyObject)receiver, block);
    }
}
