/*
 * Passes the receiver and the Block to the static RubyKernel.at_exit, and the argument array is
 * ignored, so no Ruby-level arguments reach it.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSat_exit0 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.at_exit(((IRubyObject)object), block);
    }
}
