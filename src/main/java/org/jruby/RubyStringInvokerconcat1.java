/*
 * Calls RubyString.concat with the first argument, and any further arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerconcat1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).concat((IRubyObject)args[0]);
    }
}
