/*
 * Hands the full argument array, cast to IRubyObject[], and the block to RubyRange.step on the
 * receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerstepxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyRange)receiver).step((IRubyObject[])args, block);
    }
}
