/*
 * Casts the receiver to RubyThread and passes raise both the whole args array, cast to
 * IRubyObject[], and the caller's block unchanged.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadInvokerraisexx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((RubyThread) recv).raise((IRubyObject[])args, block);
    }
}
