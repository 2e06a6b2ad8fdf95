/*
 * Forwards a call to RubyThread.initialize with the whole argument array and the caller's block,
 * so the array must be an IRubyObject[] at runtime.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadInvokerinitializexx1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyThread) reflectiveObject).initialize((IRubyObject[]) arguments, block);
    }
}
