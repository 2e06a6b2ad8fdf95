/*
 * Calls the static Java.get_interface_module with the receiver and the first argument, each cast
 * to IRubyObject.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSget_interface_module1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.get_interface_module((IRubyObject)self, (IRubyObject)args[0]);
    }
}
