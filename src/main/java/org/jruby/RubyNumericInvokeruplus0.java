/*
 * Calls uplus() on the RubyNumeric receiver and returns its result unchanged; arguments are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokeruplus0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).uplus();
    }
}
