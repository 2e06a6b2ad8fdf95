/*
 * Casts the receiver to RubyTime and passes initialize the whole args array, which must be
 * IRubyObject[] at runtime, plus the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyTimeInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((RubyTime) recv).initialize((IRubyObject[])args, block);
    }
}
