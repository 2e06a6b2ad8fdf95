/*
 * Casts the receiver to RubyString and returns lstrip(); the argument array is never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerlstrip0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).lstrip();
    }
}
