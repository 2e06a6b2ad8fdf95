/*
 * Passes only the block to RubyHash.reject_bang on the cast receiver, ignoring the argument array.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyHashInvokerreject_bang0 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyHash)recv).reject_bang(block);
    }
}
