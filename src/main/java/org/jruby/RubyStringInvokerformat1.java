/*
 * Calls RubyString.format with the first argument only, cast to IRubyObject, and drops the rest.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerformat1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).format((IRubyObject)args[0]);
    }
}
