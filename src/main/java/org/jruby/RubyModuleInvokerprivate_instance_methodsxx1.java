/*
 * Hands all of args, which must be an IRubyObject[] at runtime, to private_instance_methods on the
 * RubyModule receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerprivate_instance_methodsxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).private_instance_methods((IRubyObject[])args);
    }
}
