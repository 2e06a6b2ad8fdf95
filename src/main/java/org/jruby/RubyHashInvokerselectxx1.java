/*
 * Hands the whole argument array, cast to IRubyObject[], and the block to RubyHash.select on the
 * receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyHashInvokerselectxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
         return ((RubyHash)recv).select((IRubyObject[])args, block);
    }
}
