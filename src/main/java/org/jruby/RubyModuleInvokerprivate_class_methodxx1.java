/*
 * Passes the whole args array, cast to IRubyObject[], to private_class_method on the RubyModule
 * receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerprivate_class_methodxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).private_class_method((IRubyObject[])args);
    }
}
