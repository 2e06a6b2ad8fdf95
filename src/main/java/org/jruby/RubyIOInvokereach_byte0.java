package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * Passes only the block to each_byte on the receiver cast to RubyIO; the argument array is
 * ignored.
 */
public class RubyIOInvokereach_byte0 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyIO)recv).each_byte(block);
    }
}
