/*
 * Casts the receiver to JavaMethod and returns its return_type result; args is not read, so any
 * array is accepted here.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaMethodInvokerreturn_type0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaMethod)recv).return_type();
    }
}
