/*
 * Casts the receiver to RubyString and passes only args[0] to include; any later elements are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerinclude1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).include((IRubyObject)args[0]);
    }
}
