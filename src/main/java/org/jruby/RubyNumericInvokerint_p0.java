/*
 * Returns int_p() of the receiver cast to RubyNumeric and ignores every argument passed in.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokerint_p0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).int_p();
    }
}
