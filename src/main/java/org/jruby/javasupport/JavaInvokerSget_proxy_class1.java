/*
 * Calls the static Java.get_proxy_class with the receiver and args[0], both cast to IRubyObject,
 * and returns its result.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSget_proxy_class1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.get_proxy_class((IRubyObject)self, (IRubyObject)args[0]);
    }
}
