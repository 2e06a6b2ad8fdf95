/*
 * Forwards a Ruby call to inspect on the receiver cast to JavaConstructor, ignoring args and
 * returning its result.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaConstructorInvokerinspect0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaConstructor)self).inspect();
    }
}
