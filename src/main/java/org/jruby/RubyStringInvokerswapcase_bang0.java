/*
 * Casts the receiver to RubyString and returns swapcase_bang(); the argument array is never read
 * here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerswapcase_bang0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).swapcase_bang();
    }
}
