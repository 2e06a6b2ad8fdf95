/*
 * Forwards a call to the static RubyThread.s_exit with the receiver cast to IRubyObject and the
 * caller's block, and ignores the argument array.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadInvokerSs_exit0 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.s_exit(receiver, block);
    }
}
