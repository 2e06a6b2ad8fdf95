/*
 * Returns uminus() of the receiver cast to RubyNumeric; args is never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokeruminus0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).uminus();
    }
}
