/*
 * Returns nonzero_p() of the receiver cast to RubyNumeric; args is not read, and other receiver
 * types throw ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokernonzero_p0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).nonzero_p();
    }
}
