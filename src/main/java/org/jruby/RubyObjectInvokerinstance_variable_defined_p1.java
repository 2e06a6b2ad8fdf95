/*
 * Calls instance_variable_defined_p on the receiver with args[0] cast to IRubyObject; elements
 * past the first are never consulted, and an empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_variable_defined_p.
 *
 */
public class RubyObjectInvokerinstance_variable_defined_p1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).instance_variable_defined_p((IRubyObject) args[0]);
    }
}
