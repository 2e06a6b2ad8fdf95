/*
 * Hands the whole args array, cast to IRubyObject[], and the block to define_method on the
 * RubyModule receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokerdefine_methodxx1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).define_method((IRubyObject[])args, block);
    }
}
