/*
 * Casts the receiver to RubyDir and hands the block to its each, ignoring every element of args.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyDirInvokereach0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyDir)receiver).each(block);
    }
}
