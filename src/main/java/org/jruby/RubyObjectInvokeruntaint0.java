/*
 * Casts the receiver to RubyObject and returns its untaint result; the argument array is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#untaint.
 *
 */
public class RubyObjectInvokeruntaint0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).untaint();
    }
}
