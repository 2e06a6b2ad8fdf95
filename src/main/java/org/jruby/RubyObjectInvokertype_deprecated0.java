/*
 * Calls type_deprecated on the receiver cast to RubyObject and returns its result, never reading
 * the args array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#type_deprecated.
 *
 */
public class RubyObjectInvokertype_deprecated0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).type_deprecated();
    }
}
