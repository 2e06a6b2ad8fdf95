/*
 * Forwards only args[0] to the receiver's instance_of; extra elements are ignored and a missing
 * one throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_of.
 *
 */
public class RubyObjectInvokerinstance_of1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).instance_of((IRubyObject) args[0]);
    }
}
