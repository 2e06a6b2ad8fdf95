/*
 * Passes the entire args array to respond_to without checking its length; the array must be an
 * IRubyObject[] at runtime.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#respond_to.
 *
 */
public class RubyObjectInvokerrespond_toxx1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).respond_to((IRubyObject[]) args);
    }
}
