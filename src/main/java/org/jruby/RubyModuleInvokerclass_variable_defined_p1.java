/*
 * Casts the receiver to RubyModule and returns class_variable_defined_p for args[0]; the remaining
 * elements of args are not read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerclass_variable_defined_p1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).class_variable_defined_p((IRubyObject)args[0]);
    }
}
