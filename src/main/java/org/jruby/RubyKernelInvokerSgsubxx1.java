/*
 * Passes the receiver, the argument array cast to IRubyObject[], and the Block to the static
 * RubyKernel.gsub, so a differently typed array fails the cast.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSgsubxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.gsub(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
