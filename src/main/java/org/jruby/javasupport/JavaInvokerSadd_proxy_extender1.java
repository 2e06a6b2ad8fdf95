/*
 * Forwards the receiver and args[0] to the static Java.add_proxy_extender and returns its result
 * unchanged.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSadd_proxy_extender1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.add_proxy_extender((IRubyObject)self, (IRubyObject)args[0]);
    }
}
