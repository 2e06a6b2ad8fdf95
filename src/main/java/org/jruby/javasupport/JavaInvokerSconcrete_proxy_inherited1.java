/*
 * Passes the receiver and the first argument to the static Java.concrete_proxy_inherited; args
 * must hold at least one element.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSconcrete_proxy_inherited1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.concrete_proxy_inherited((IRubyObject)self, (IRubyObject)args[0]);
    }
}
