/*
 * Calls RubyString.equal with args[0], and an empty argument array throws before the call is made.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerequal1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).equal((IRubyObject)args[0]);
    }
}
