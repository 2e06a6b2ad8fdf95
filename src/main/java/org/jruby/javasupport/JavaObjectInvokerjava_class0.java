/*
 * Casts the receiver to JavaObject and returns its java_class result; args is not read, so any
 * array is accepted here.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokerjava_class0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).java_class();
    }
}
