/*
 * Forwards to RubyRange.include_p with args[0] and the block, and an empty argument array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerinclude_p1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyRange)receiver).include_p((IRubyObject)args[0], block);
    }
}
