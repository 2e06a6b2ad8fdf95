/*
 * Passes the receiver, args[0] and the Block to the static RubyKernel.rbCatch, so an empty
 * argument array throws ArrayIndexOutOfBoundsException before the call.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSrbCatch1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.rbCatch(((IRubyObject)object), ((IRubyObject)args[0]), block);
    }
}
