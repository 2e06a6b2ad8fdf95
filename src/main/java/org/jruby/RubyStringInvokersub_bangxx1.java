/*
 * Casts the receiver to RubyString and passes the argument array, as IRubyObject[], plus the
 * caller's block to sub_bang.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStringInvokersub_bangxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).sub_bang((IRubyObject[])args, block);
    }
}
