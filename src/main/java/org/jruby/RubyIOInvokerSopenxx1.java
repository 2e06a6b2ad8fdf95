/*
 * Calls the static RubyIO.open with the receiver as IRubyObject, all arguments as IRubyObject[],
 * and the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyIOInvokerSopenxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return RubyIO.open((IRubyObject)recv, (IRubyObject[])args, block);
    }
}
