/*
 * Routes a callback call to each_line on the RubyArgsFile receiver, passing the whole args array
 * cast to IRubyObject[] and the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyArgsFileInvokereach_linexx1 extends InvocationCallback {
    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyArgsFile) self).each_line((IRubyObject[]) args, block);
    }
}
