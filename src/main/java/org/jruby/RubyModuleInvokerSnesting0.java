/*
 * Passes the receiver and the block to static RubyModule.nesting; the receiver is cast only to
 * IRubyObject, and args goes unread.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokerSnesting0 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return RubyModule.nesting((IRubyObject)__self, block);
    }
}
