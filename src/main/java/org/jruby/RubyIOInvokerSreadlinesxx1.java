package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * Calls the static RubyIO.readlines with the receiver as IRubyObject, the argument array and the
 * block.
 */
public class RubyIOInvokerSreadlinesxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return RubyIO.readlines((IRubyObject)recv, (IRubyObject[])args, block);
    }
}
