/*
 * Casts the receiver to JavaObject and returns its hash result; args is not read, so any array is
 * accepted.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokerhash0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).hash();
    }
}
