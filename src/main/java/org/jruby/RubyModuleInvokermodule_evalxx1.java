/*
 * Passes the whole args array as an IRubyObject[] and the block to module_eval on the RubyModule
 * receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokermodule_evalxx1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).module_eval((IRubyObject[])args, block);
    }
}
