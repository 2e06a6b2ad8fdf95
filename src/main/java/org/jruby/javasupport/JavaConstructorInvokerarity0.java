/*
 * Returns arity of a JavaConstructor receiver; any other receiver type throws ClassCastException,
 * and args are ignored.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaConstructorInvokerarity0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaConstructor)self).arity();
    }
}
