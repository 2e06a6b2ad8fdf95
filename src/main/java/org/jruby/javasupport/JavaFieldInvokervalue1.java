/*
 * Passes args[0] to value on a JavaField receiver; an empty args array throws before the call.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaFieldInvokervalue1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaField)self).value((IRubyObject)args[0]);
    }
}
