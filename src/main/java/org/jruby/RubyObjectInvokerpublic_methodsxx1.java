/*
 * Passes the whole args array to public_methods; its runtime type must be IRubyObject[] or the
 * cast throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#public_methods.
 *
 */
public class RubyObjectInvokerpublic_methodsxx1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).public_methods((IRubyObject[]) args);
    }
}
