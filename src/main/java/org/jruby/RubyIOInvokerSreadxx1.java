package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * Calls the static RubyIO.read with the receiver as IRubyObject, the argument array and the block.
 */
public class RubyIOInvokerSreadxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return RubyIO.read((IRubyObject)recv, (IRubyObject[])args, block);
    }
}
