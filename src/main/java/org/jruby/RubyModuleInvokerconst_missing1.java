/*
 * Passes args[0] and the block to const_missing on the RubyModule receiver, so the caller's block
 * reaches the method.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokerconst_missing1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).const_missing((IRubyObject)args[0], block);
    }
}
