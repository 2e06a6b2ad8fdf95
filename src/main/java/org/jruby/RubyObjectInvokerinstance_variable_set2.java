/*
 * Passes args[0] and args[1], in that order, to instance_variable_set on the receiver; fewer than
 * two elements throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_variable_set.
 *
 */
public class RubyObjectInvokerinstance_variable_set2 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).instance_variable_set((IRubyObject) args[0], (IRubyObject) args[1]);
    }
}
