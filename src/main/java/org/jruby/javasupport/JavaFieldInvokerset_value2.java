/*
 * Forwards args[0] and args[1], in that order, to set_value on a JavaField receiver; fewer than
 * two args fails.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaFieldInvokerset_value2 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaField)self).set_value((IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
