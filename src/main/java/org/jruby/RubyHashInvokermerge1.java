/*
 * Forwards merge to the RubyHash receiver with args[0] and the block; any further arguments are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyHashInvokermerge1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyHash)recv).merge((IRubyObject)args[0], block);
    }
}
