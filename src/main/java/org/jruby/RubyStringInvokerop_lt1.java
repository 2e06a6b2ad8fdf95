/*
 * Casts the receiver to RubyString and passes only args[0] to op_lt; an empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerop_lt1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).op_lt((IRubyObject)args[0]);
    }
}
