/*
 * Forwards the receiver and the first argument to Java.wrap, with no block; args must hold at
 * least one element.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaInvokerSwrap1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return Java.wrap((IRubyObject)recv, (IRubyObject)args[0]);
    }
}
