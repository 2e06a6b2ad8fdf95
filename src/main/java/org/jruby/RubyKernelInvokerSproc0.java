/*
 * Hands the receiver and the Block to the static RubyKernel.proc, and the argument array is not
 * forwarded or read here.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSproc0 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.proc(((IRubyObject)object), block);
    }
}
