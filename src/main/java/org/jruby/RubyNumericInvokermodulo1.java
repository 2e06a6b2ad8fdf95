/*
 * Passes the first argument to modulo on the RubyNumeric receiver and returns its result; later
 * arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokermodulo1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).modulo((IRubyObject)args[0]);
    }
}
