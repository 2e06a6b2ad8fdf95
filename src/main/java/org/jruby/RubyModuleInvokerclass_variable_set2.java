/*
 * Forwards args[0] and args[1], in that order, to class_variable_set on the receiver cast to
 * RubyModule and returns its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerclass_variable_set2 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).class_variable_set((IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
