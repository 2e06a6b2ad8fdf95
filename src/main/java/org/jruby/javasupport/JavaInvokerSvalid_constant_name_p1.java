/*
 * Forwards the receiver and the first argument to Java.valid_constant_name_p, with no block; args
 * must hold at least one element.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaInvokerSvalid_constant_name_p1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return Java.valid_constant_name_p((IRubyObject)recv, (IRubyObject)args[0]);
    }
}
