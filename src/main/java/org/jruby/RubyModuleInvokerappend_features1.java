/*
 * Casts the receiver to RubyModule and returns append_features applied to args[0], cast to
 * IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerappend_features1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).append_features((IRubyObject)args[0]);
    }
}
