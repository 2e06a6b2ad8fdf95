/*
 * Calls the static RubyObjectSpace.garbage_collect with the receiver as its only argument; the
 * args array is never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObjectSpace::garbage_collect.
 *
 */
public class RubyObjectSpaceInvokerSgarbage_collect0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return RubyObjectSpace.garbage_collect((IRubyObject) self);
    }
}
