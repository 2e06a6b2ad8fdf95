package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * Passes the argument array, cast to IRubyObject[], and the block to initialize on the RubyIO
 * receiver.
 */
public class RubyIOInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyIO)recv).initialize((IRubyObject[])args, block);
    }
}
