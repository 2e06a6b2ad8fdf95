/*
 * Hands the receiver and the Block to the static RubyKernel.binding, and this callback's argument
 * array is not passed on at all.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSbinding0 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.binding(((IRubyObject)object), block);
    }
}
