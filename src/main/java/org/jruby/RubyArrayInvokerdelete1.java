/*
 * Routes a callback call to delete on the RubyArray receiver with args[0] and the block; an empty
 * array throws.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyArrayInvokerdelete1 extends InvocationCallback {
    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyArray) self).delete((IRubyObject) args[0], block);
    }
}
