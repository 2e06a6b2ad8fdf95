/*
 * Calls eql_p on the receiver cast to RubyNumeric with the first argument and returns the result
 * unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokereql_p1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).eql_p((IRubyObject)args[0]);
    }
}
