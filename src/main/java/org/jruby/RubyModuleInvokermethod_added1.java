/*
 * Passes args[0] and the block to method_added on the receiver cast to RubyModule and returns its
 * result.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokermethod_added1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).method_added((IRubyObject)args[0], block);
    }
}
