/*
 * Casts the receiver to RubyModule and returns instance_method for args[0]; an empty args array
 * throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerinstance_method1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).instance_method((IRubyObject)args[0]);
    }
}
