/*
 * Passes args[0] and the block to static RubyDir.open; further arguments are dropped, and an empty
 * array throws.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyDirInvokerSopen1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyDir.open((IRubyObject)receiver, (IRubyObject)args[0], block);
    }
}
