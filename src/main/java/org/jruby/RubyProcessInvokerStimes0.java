/*
 * Calls static RubyProcess.times with the receiver and the caller's block; the argument array is
 * not passed on.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyProcess::times.
 *
 */
public class RubyProcessInvokerStimes0 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyProcess.times((IRubyObject) self, block);
    }
}
