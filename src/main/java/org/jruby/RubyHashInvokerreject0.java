/*
 * Passes only the block to RubyHash.reject on the cast receiver; the argument array is ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyHashInvokerreject0 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyHash)recv).reject(block);
    }
}
