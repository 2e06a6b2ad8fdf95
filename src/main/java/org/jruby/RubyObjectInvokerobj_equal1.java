/*
 * Compares via the receiver's obj_equal, passing args[0] cast to IRubyObject; only the first
 * element is read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#obj_equal.
 *
 */
public class RubyObjectInvokerobj_equal1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).obj_equal((IRubyObject) args[0]);
    }
}
