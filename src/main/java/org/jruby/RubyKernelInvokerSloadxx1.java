/*
 * Calls the static RubyKernel.load with the receiver, every argument as IRubyObject[], and the
 * Block, so a differently typed array fails the cast.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSloadxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.load(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
