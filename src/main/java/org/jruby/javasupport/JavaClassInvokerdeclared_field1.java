/*
 * Forwards the first argument to declared_field on a JavaClass receiver; an empty args array
 * throws ArrayIndexOutOfBoundsException before that call is made.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdeclared_field1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).declared_field((IRubyObject)args[0]);
    }
}
