/*
 * Passes the full args array to private_methods on the receiver; a plain Object[] array fails the
 * IRubyObject[] cast.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#private_methods.
 *
 */
public class RubyObjectInvokerprivate_methodsxx1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).private_methods((IRubyObject[]) args);
    }
}
