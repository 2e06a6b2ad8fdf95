/*
 * Block-taking callback that casts the receiver to RubyFile and passes the full argument array, as
 * IRubyObject[], and the block to initialize.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyFileInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyFile)receiver).initialize((IRubyObject[])args,block);
    }
}
