/*
 * Returns abs() of the receiver cast to RubyNumeric; arguments are ignored and a non-RubyNumeric
 * receiver throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokerabs0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).abs();
    }
}
