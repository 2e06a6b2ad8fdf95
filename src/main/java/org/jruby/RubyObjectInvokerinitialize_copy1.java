/*
 * Passes args[0], cast to IRubyObject, to the receiver's initialize_copy; an empty array throws
 * ArrayIndexOutOfBoundsException before any call.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#initialize_copy.
 *
 */
public class RubyObjectInvokerinitialize_copy1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).initialize_copy((IRubyObject) args[0]);
    }
}
