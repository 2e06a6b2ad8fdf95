/*
 * Casts the receiver to RubyString and returns reverse_bang(); the argument array is never read
 * here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerreverse_bang0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).reverse_bang();
    }
}
