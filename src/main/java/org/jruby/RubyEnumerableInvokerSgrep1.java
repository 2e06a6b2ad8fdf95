/*
 * Calls static RubyEnumerable.grep with the receiver, args[0] and the block; an empty args array
 * throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSgrep1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.grep((IRubyObject)receiver, (IRubyObject)args[0], block);
    }
}
