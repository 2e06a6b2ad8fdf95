/*
 * Casts the receiver to RubyString and passes the argument array, as IRubyObject[], plus the
 * caller's block to sub.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStringInvokersubxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).sub((IRubyObject[])args, block);
    }
}
