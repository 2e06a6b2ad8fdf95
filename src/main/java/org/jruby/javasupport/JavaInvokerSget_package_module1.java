/*
 * Passes the receiver and args[0] to the static Java.get_package_module and returns its result.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSget_package_module1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.get_package_module((IRubyObject)self, (IRubyObject)args[0]);
    }
}
