/*
 * Casts the receiver to JavaMethod and returns its name result; args is not read, so any array is
 * accepted.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaMethodInvokername0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaMethod)recv).name();
    }
}
