package org.jruby.runtime;

import org.jruby.runtime.builtin.IRubyObject;

public abstract class BlockBody {
    /** Runs with the block's frame and a fresh child scope already in place. */
    public abstract IRubyObject call(ThreadContext ctx, Block block, IRubyObject[] args, IRubyObject self, Block blockArg);

    public abstract int arity();
}
