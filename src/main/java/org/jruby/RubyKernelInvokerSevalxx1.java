/*
 * Forwards the receiver, the argument array cast to IRubyObject[], and the Block to the static
 * RubyKernel.eval, so a wrongly typed array fails the cast.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSevalxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.eval(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
