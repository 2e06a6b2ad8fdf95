/*
 * Calls rbClone on the RubyObject receiver with the caller's block only; the args array is never
 * consulted.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#rbClone.
 *
 */
public class RubyObjectInvokerrbClone0 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyObject) self).rbClone(block);
    }
}
