/*
 * Returns int_p() for the receiver cast to RubyInteger, and no arguments are consulted; a
 * non-RubyInteger receiver throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIntegerInvokerint_p0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyInteger)object).int_p();
    }
}
