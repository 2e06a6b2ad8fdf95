/*
 * Adapts a dispatch call to RubyObject.frozen by casting the receiver to RubyObject; the argument
 * array is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#frozen.
 *
 */
public class RubyObjectInvokerfrozen0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).frozen();
    }
}
