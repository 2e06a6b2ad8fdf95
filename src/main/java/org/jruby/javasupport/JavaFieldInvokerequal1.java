/*
 * Forwards args[0] to equal on a JavaField receiver; at least one argument must be present.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaFieldInvokerequal1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaField)self).equal((IRubyObject)args[0]);
    }
}
