/*
 * Returns class_variable_get on the RubyModule receiver for args[0], cast to IRubyObject; an empty
 * args array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerclass_variable_get1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).class_variable_get((IRubyObject)args[0]);
    }
}
