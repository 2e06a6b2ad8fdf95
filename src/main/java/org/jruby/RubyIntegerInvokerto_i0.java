/*
 * Casts the receiver to RubyInteger and returns to_i(), and the argument array is not touched by
 * this callback.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIntegerInvokerto_i0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyInteger)object).to_i();
    }
}
