/*
 * Calls method_undefined on the RubyModule receiver with args[0] and the block and returns
 * whatever it yields.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokermethod_undefined1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).method_undefined((IRubyObject)args[0], block);
    }
}
