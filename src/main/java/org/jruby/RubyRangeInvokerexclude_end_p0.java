/*
 * Calls exclude_end_p on the receiver cast to RubyRange, and any arguments in the array are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRangeInvokerexclude_end_p0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRange)receiver).exclude_end_p();
    }
}
