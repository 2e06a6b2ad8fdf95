/*
 * Casts the receiver to JavaObject and returns its is_java_proxy result; args is not read, so any
 * array is accepted here.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokeris_java_proxy0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).is_java_proxy();
    }
}
