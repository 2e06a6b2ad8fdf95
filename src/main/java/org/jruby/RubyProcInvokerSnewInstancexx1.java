/*
 * Forwards to static RubyProc.newInstance, passing the receiver, the whole args array cast to
 * IRubyObject[], and the caller's block unchanged.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyProc::newInstance.
 *
 */
public class RubyProcInvokerSnewInstancexx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyProc.newInstance((IRubyObject) self, (IRubyObject[]) args, block);
    }
}
