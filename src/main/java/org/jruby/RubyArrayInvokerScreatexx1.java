/*
 * Routes a callback call to the static RubyArray.create, passing the receiver itself, the args
 * array cast to IRubyObject[], and the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyArrayInvokerScreatexx1 extends InvocationCallback {
    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyArray.create((IRubyObject) self, (IRubyObject[]) args, block);
    }
}
