/*
 * Calls static RubySignal.trap with the receiver as an IRubyObject, the whole argument array and
 * the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubySignalInvokerStrapxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubySignal.trap((IRubyObject)receiver, (IRubyObject[])args, block);
    }
}
