/*
 * Hands the whole argument array plus the caller's block to RubyObject.initialize without checking
 * its length.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#initialize.
 *
 */
public class RubyObjectInvokerinitializexx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        // The array's runtime type must be IRubyObject[]; a plain Object[] fails this cast.
        return ((RubyObject) self).initialize((IRubyObject[]) args, block);
    }
}
