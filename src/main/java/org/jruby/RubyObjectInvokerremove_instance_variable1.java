/*
 * Passes args[0] and the block to remove_instance_variable on the receiver; an empty args array
 * throws ArrayIndexOutOfBoundsException before the call, and extra elements are ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#remove_instance_variable.
 *
 */
public class RubyObjectInvokerremove_instance_variable1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyObject) self).remove_instance_variable((IRubyObject) args[0], block);
    }
}
