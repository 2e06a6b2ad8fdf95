/*
 * Casts the receiver to JavaObject and passes the first three arguments to afill; args needs at
 * least three elements, each an IRubyObject.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokerafill3 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).afill((IRubyObject)args[0], (IRubyObject)args[1], (IRubyObject)args[2]);
    }
}
