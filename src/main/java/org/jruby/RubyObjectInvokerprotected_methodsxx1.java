/*
 * Forwards every argument, as one IRubyObject[] array, to the receiver's protected_methods; an
 * array of another runtime type throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#protected_methods.
 *
 */
public class RubyObjectInvokerprotected_methodsxx1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).protected_methods((IRubyObject[]) args);
    }
}
