/*
 * Passes the receiver, all arguments as IRubyObject[], and the Block to the static
 * RubyKernel.open, so a differently typed array fails the cast.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSopenxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.open(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
