/*
 * Passes args[0] to new_array on the receiver cast to JavaClass; an empty args array fails before
 * the call.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokernew_array1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).new_array((IRubyObject)args[0]);
    }
}
