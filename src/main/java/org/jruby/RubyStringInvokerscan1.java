/*
 * Casts the receiver to RubyString and passes args[0] with the caller's block to scan; later
 * arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStringInvokerscan1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).scan((IRubyObject)args[0], block);
    }
}
