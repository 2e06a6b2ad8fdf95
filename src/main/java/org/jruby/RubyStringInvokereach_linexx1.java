/*
 * Passes the whole argument array, cast to IRubyObject[], and the block to RubyString.each_line.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokereach_linexx1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).each_line((IRubyObject[])args, block);
    }
}
