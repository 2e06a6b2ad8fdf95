/*
 * Forwards a call to RubyRange.equal, casting the receiver and the first argument and passing the
 * block through unchanged.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerequal1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyRange)receiver).equal((IRubyObject)args[0], block);
    }
}
