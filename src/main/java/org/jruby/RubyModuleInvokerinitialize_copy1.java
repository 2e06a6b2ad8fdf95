/*
 * Returns initialize_copy on the RubyModule receiver for args[0], which is first cast to
 * IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerinitialize_copy1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).initialize_copy((IRubyObject)args[0]);
    }
}
