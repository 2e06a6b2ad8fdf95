/*
 * Casts the receiver to RubyMethod and returns to_proc(block), passing the block through and
 * ignoring args.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyMethodInvokerto_proc0 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyMethod)__self).to_proc(block);
    }
}
