/*
 * Forwards the whole args array and the caller's block to the receiver's send, with no length
 * check here; the array must be IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#send.
 *
 */
public class RubyObjectInvokersendxx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyObject) self).send((IRubyObject[]) args, block);
    }
}
