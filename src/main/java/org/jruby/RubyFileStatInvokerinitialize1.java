/*
 * Block-taking callback that casts the receiver to RubyFileStat and calls initialize with the
 * first argument, cast to IRubyObject, and the block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyFileStatInvokerinitialize1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyFileStat)receiver).initialize((IRubyObject)args[0],block);
    }
}
