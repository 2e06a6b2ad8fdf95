/*
 * Returns unbind(block) on the receiver cast to RubyMethod; the block is forwarded and args is
 * never read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyMethodInvokerunbind0 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyMethod)__self).unbind(block);
    }
}
