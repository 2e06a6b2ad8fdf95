/*
 * Hands the args array, cast to IRubyObject[], and the block to initialize on the receiver cast to
 * RubyProc.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyProc#initialize.
 *
 */
public class RubyProcInvokerinitializexx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyProc) self).initialize((IRubyObject[]) args, block);
    }
}
