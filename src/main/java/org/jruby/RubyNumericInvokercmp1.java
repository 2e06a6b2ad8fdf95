/*
 * Passes args[0] to cmp on the receiver cast to RubyNumeric; an empty args array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokercmp1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).cmp((IRubyObject)args[0]);
    }
}
