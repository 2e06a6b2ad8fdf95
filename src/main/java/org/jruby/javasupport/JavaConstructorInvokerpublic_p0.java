/*
 * Returns public_p of the receiver after casting it to JavaConstructor; the args array goes
 * unused.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaConstructorInvokerpublic_p0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaConstructor)self).public_p();
    }
}
