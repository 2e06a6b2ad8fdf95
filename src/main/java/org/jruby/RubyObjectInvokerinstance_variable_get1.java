/*
 * Looks up via instance_variable_get on the RubyObject receiver using only args[0]; an empty args
 * array throws before dispatch.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_variable_get.
 *
 */
public class RubyObjectInvokerinstance_variable_get1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).instance_variable_get((IRubyObject) args[0]);
    }
}
