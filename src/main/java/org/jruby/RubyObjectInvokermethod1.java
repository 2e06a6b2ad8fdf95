/*
 * Passes args[0] to the receiver's method and returns its result; an empty array fails on
 * indexing.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#method.
 *
 */
public class RubyObjectInvokermethod1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).method((IRubyObject) args[0]);
    }
}
