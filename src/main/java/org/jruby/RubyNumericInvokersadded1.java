/*
 * Calls sadded on the receiver cast to RubyNumeric with the first argument and returns the result;
 * extra arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokersadded1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).sadded((IRubyObject)args[0]);
    }
}
