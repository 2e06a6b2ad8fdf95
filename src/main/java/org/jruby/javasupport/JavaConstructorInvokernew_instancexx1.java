/*
 * Passes the whole args array to new_instance on a JavaConstructor receiver; the array must be an
 * IRubyObject[] at runtime.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaConstructorInvokernew_instancexx1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaConstructor)self).new_instance((IRubyObject[])args);
    }
}
