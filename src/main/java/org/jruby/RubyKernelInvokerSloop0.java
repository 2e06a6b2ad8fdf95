/*
 * Passes the receiver and the Block to the static RubyKernel.loop, and the argument array is not
 * forwarded to it at all.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSloop0 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.loop(((IRubyObject)object), block);
    }
}
