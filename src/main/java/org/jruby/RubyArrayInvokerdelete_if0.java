/*
 * Routes a callback call to delete_if on the receiver cast to RubyArray, passing the block along
 * and ignoring args.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyArrayInvokerdelete_if0 extends InvocationCallback {
    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyArray) self).delete_if(block);
    }
}
