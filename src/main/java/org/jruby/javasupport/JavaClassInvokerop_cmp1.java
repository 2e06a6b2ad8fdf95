/*
 * Forwards the single argument, args[0], to op_cmp on a JavaClass receiver and returns that result
 * unchanged.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerop_cmp1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).op_cmp((IRubyObject)args[0]);
    }
}
