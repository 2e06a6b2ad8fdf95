/*
 * Casts the receiver to RubyTime and passes dump the whole args array as IRubyObject[] plus the
 * caller's block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyTimeInvokerdumpxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((RubyTime) recv).dump((IRubyObject[])args, block);
    }
}
