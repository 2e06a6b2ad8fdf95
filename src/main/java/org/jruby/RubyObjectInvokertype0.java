/*
 * Returns the result of type on the receiver cast to RubyObject; the argument array is not used.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#type.
 *
 */
public class RubyObjectInvokertype0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).type();
    }
}
