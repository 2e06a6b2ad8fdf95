/*
 * Forwards a Ruby call to declared_class_methods on the receiver cast to JavaClass, ignoring args
 * and returning the result unchanged.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdeclared_class_methods0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).declared_class_methods();
    }
}
