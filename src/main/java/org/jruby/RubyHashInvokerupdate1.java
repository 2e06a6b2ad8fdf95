/*
 * Forwards update to the RubyHash receiver with args[0] and the block, ignoring any later
 * arguments.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyHashInvokerupdate1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyHash)recv).update((IRubyObject)args[0], block);
    }
}
