/*
 * Casts the receiver to JavaMethod and returns its argument_types result; args is not read, so
 * only the receiver's type matters.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaMethodInvokerargument_types0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaMethod)recv).argument_types();
    }
}
