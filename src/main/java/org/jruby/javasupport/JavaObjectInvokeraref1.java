/*
 * Casts the receiver to JavaObject and passes the first argument to aref; args needs at least one
 * IRubyObject element.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokeraref1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).aref((IRubyObject)args[0]);
    }
}
