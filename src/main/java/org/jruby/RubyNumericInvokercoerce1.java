/*
 * Calls coerce on the RubyNumeric receiver with only the first argument and returns its result;
 * extra arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokercoerce1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).coerce((IRubyObject)args[0]);
    }
}
