/*
 * Casts the receiver to RubyModule and returns extend_object applied to args[0]; any later
 * elements are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerextend_object1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).extend_object((IRubyObject)args[0]);
    }
}
