/*
 * Calls initialize on the receiver cast to RubyException, passing the entire args array as
 * IRubyObject[] plus the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyExceptionInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyException)receiver).initialize((IRubyObject[])args, block);
    }
}
