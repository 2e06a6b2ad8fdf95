package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * Calls the static RubyIO.popen with the receiver as IRubyObject, the argument array and the
 * block.
 */
public class RubyIOInvokerSpopenxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return RubyIO.popen((IRubyObject)recv, (IRubyObject[])args, block);
    }
}
