/*
 * Forwards args[0], cast to IRubyObject, and the block to method_removed on the receiver cast to
 * RubyModule.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokermethod_removed1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).method_removed((IRubyObject)args[0], block);
    }
}
