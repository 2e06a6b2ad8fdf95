/*
 * Passes the receiver, the whole argument array cast to IRubyObject[], and the Block to the static
 * RubyKernel.callcc, so a differently typed array fails the cast.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerScallccxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.callcc(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
