/*
 * Passes the whole args array to declared_constructor on a JavaClass receiver; the array's runtime
 * type must be IRubyObject[] or the cast throws ClassCastException.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdeclared_constructorxx1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).declared_constructor((IRubyObject[])args);
    }
}
