/*
 * Returns primitive_p of the receiver after casting it to JavaClass; any args passed are ignored.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerprimitive_p0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).primitive_p();
    }
}
