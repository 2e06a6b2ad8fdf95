/*
 * Forwards the receiver, all arguments as IRubyObject[], and the Block to the static
 * RubyKernel.gsub_bang, so the Block reaches it alongside every argument.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSgsub_bangxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.gsub_bang(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
