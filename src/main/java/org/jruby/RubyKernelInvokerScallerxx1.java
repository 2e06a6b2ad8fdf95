/*
 * Calls the static RubyKernel.caller with the receiver, the full argument array as IRubyObject[],
 * and the Block, so an array of another runtime type throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyKernelInvokerScallerxx1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return RubyKernel.caller(((IRubyObject)object), (IRubyObject[])args, block);
    }
}
