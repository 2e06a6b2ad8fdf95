/*
 * Forwards the first argument to define_instance_methods_for_proxy on a JavaClass receiver; args
 * must hold at least one element or indexing fails.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdefine_instance_methods_for_proxy1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).define_instance_methods_for_proxy((IRubyObject)args[0]);
    }
}
