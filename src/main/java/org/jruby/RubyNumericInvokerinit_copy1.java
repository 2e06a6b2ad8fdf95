/*
 * Calls init_copy on the receiver cast to RubyNumeric, passing only args[0]; an empty array
 * throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokerinit_copy1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).init_copy((IRubyObject)args[0]);
    }
}
