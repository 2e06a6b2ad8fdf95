/*
 * Hands the whole argument array, which must really be an IRubyObject[], together with the block
 * to RubyRange.initialize.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerinitializexx1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyRange)receiver).initialize((IRubyObject[])args, block);
    }
}
