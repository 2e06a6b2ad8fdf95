/*
 * Calls the static RubyTime.s_load with the receiver, only args[0], and the caller's block; any
 * further arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyTimeInvokerSs_load1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return RubyTime.s_load((IRubyObject) recv, (IRubyObject) args[0], block);
    }
}
