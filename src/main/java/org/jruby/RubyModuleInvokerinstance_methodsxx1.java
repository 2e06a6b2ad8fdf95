/*
 * Hands all of args, cast to IRubyObject[], to instance_methods on the receiver cast to
 * RubyModule.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerinstance_methodsxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).instance_methods((IRubyObject[])args);
    }
}
