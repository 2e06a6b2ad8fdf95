/*
 * Passes the full argument array, cast to IRubyObject[], and the block to RubyString.gsub.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokergsubxx1 extends org.jruby.runtime.callback.InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).gsub((IRubyObject[])args, block);
    }
}
