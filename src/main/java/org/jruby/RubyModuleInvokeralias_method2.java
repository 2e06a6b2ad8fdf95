/*
 * Calls alias_method on the receiver cast to RubyModule with args[0] and then args[1]; an args
 * array with fewer than two elements throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokeralias_method2 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).alias_method((IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
