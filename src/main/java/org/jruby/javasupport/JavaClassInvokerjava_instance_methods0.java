/*
 * Returns java_instance_methods of the receiver after casting it to JavaClass; the args array is
 * left unread.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerjava_instance_methods0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).java_instance_methods();
    }
}
