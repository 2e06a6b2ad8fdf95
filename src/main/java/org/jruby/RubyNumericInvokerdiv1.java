/*
 * Invokes div on the receiver cast to RubyNumeric with args[0] as its only argument; any remaining
 * arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokerdiv1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).div((IRubyObject)args[0]);
    }
}
