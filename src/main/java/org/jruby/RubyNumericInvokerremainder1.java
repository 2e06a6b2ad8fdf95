/*
 * Forwards args[0] to remainder on the receiver cast to RubyNumeric and ignores any arguments
 * after the first.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokerremainder1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).remainder((IRubyObject)args[0]);
    }
}
