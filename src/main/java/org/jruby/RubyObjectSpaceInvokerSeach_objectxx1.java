/*
 * Calls static RubyObjectSpace.each_object with the receiver, the full args array cast to
 * IRubyObject[], and the caller's block, so the receiver is an argument rather than the call
 * target.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObjectSpace::each_object.
 *
 */
public class RubyObjectSpaceInvokerSeach_objectxx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyObjectSpace.each_object((IRubyObject) self, (IRubyObject[]) args, block);
    }
}
