/*
 * Forwards the receiver and the Block received by this callback to the static
 * RubyKernel.block_given, and the argument array is dropped.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSblock_given0 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.block_given(((IRubyObject)object), block);
    }
}
