/*
 * Calls argument_types on the receiver cast to JavaConstructor and returns the result; args are
 * not read.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaConstructorInvokerargument_types0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaConstructor)self).argument_types();
    }
}
