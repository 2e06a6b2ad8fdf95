/*
 * Forwards a Ruby call to declared_classes on a JavaClass receiver; any args are ignored, and a
 * receiver of another type fails the cast.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdeclared_classes0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).declared_classes();
    }
}
