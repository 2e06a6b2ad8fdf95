/*
 * Forwards the receiver and args[0] to the static Java.get_deprecated_interface_proxy, returning
 * its result unchanged.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSget_deprecated_interface_proxy1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.get_deprecated_interface_proxy((IRubyObject)self, (IRubyObject)args[0]);
    }
}
