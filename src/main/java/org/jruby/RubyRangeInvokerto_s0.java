/*
 * Calls RubyRange.to_s with the block alone, and the receiver must be a RubyRange or the cast
 * fails.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerto_s0 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyRange)receiver).to_s(block);
    }
}
