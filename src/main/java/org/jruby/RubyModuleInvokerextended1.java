/*
 * Forwards args[0] and the block to extended on the receiver cast to RubyModule and returns that
 * result.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokerextended1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).extended((IRubyObject)args[0], block);
    }
}
