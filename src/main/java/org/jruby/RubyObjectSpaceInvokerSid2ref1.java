/*
 * Passes the receiver and args[0] to static RubyObjectSpace.id2ref; the first element must be a
 * RubyFixnum, otherwise the cast throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObjectSpace::id2ref.
 *
 */
public class RubyObjectSpaceInvokerSid2ref1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return RubyObjectSpace.id2ref((IRubyObject) self, (RubyFixnum) args[0]);
    }
}
