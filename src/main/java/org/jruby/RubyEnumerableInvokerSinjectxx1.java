/*
 * Passes the receiver, the whole args array cast to IRubyObject[], and the block to static
 * RubyEnumerable.inject.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSinjectxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.inject((IRubyObject)receiver, (IRubyObject[])args, block);
    }
}
