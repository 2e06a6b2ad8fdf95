/*
 * Casts the receiver to RubyObject and returns its instance_variables result; the argument array
 * is never read at all.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_variables.
 *
 */
public class RubyObjectInvokerinstance_variables0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).instance_variables();
    }
}
