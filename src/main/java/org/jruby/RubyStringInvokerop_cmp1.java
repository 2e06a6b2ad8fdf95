/*
 * Casts the receiver to RubyString and passes only args[0] to op_cmp; an empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerop_cmp1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).op_cmp((IRubyObject)args[0]);
    }
}
