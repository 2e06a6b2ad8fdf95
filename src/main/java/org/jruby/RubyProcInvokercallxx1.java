/*
 * Passes the whole args array, cast to IRubyObject[], and the block to the RubyProc receiver's
 * call method without a length check.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyProc#call.
 *
 */
public class RubyProcInvokercallxx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyProc) self).call((IRubyObject[]) args, block);
    }
}
