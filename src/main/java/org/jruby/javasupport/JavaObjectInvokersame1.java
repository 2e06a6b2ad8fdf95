/*
 * Casts the receiver to JavaObject and passes the first argument to same; args needs at least one
 * IRubyObject element.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaObjectInvokersame1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaObject)recv).same((IRubyObject)args[0]);
    }
}
