/*
 * Calls RubyString.each_byte with only the block, and the argument array is never read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokereach_byte0 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).each_byte(block);
    }
}
