/*
 * Forwards to RubyObject.inherited with the first argument and the caller's block; elements after
 * args[0] are ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#inherited.
 *
 */
public class RubyObjectInvokerinherited1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        // An empty args array throws ArrayIndexOutOfBoundsException before inherited is reached.
        return ((RubyObject) self).inherited((IRubyObject) args[0], block);
    }
}
