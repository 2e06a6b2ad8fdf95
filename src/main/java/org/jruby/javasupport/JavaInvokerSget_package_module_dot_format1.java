/*
 * Forwards the receiver and args[0] to the static Java.get_package_module_dot_format; an empty
 * args array fails first.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSget_package_module_dot_format1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.get_package_module_dot_format((IRubyObject)self, (IRubyObject)args[0]);
    }
}
