/*
 * Calls declared_instance_methods on the JavaClass receiver and returns its result; whatever args
 * arrive are ignored.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdeclared_instance_methods0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).declared_instance_methods();
    }
}
