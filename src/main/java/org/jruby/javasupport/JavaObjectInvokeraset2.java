/*
 * Casts the receiver to JavaObject and passes the first two arguments to aset; args needs at least
 * two IRubyObject elements.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokeraset2 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).aset((IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
