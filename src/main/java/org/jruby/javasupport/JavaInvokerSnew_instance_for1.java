/*
 * Calls the static Java.new_instance_for with the receiver and the first argument and returns its
 * result unchanged.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSnew_instance_for1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.new_instance_for((IRubyObject)self, (IRubyObject)args[0]);
    }
}
