/*
 * Forwards a Ruby call to protected_p on a JavaClass receiver; the args array is not consulted.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerprotected_p0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).protected_p();
    }
}
