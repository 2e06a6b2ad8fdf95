/*
 * Routes the call to the static RubyObjectSpace.undefine_finalizer, passing the receiver as an
 * IRubyObject, the whole args array as IRubyObject[], and the block; no element count is checked
 * here.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObjectSpace::undefine_finalizer.
 *
 */
public class RubyObjectSpaceInvokerSundefine_finalizerxx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyObjectSpace.undefine_finalizer((IRubyObject) self, (IRubyObject[]) args, block);
    }
}
