/*
 * Returns private_method_defined on the receiver cast to RubyModule for args[0]; an empty args
 * array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerprivate_method_defined1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).private_method_defined((IRubyObject)args[0]);
    }
}
