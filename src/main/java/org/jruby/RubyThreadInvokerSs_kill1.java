/*
 * Forwards a call to the static RubyThread.s_kill with the receiver as IRubyObject, the first
 * argument cast to RubyThread, and the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadInvokerSs_kill1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.s_kill(receiver, (RubyThread) arguments[0], block);
    }
}
