/*
 * Passes args[0] to set_static_value on a JavaField receiver and returns whatever that call
 * returns.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaFieldInvokerset_static_value1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaField)self).set_static_value((IRubyObject)args[0]);
    }
}
