/*
 * Calls the static RubyIO.foreach with the receiver as IRubyObject, the argument array and the
 * block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyIOInvokerSforeachxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return RubyIO.foreach((IRubyObject)recv, (IRubyObject[])args, block);
    }
}
