/*
 * Forwards the receiver, the full argument array cast to IRubyObject[], and the Block to the
 * static RubyKernel.method_missing without inspecting any element itself.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerSmethod_missingxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.method_missing(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
