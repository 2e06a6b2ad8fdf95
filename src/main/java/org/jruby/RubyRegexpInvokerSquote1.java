/*
 * Calls static RubyRegexp.quote with the receiver and args[0], which must be a RubyString or the
 * cast throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerSquote1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyRegexp.quote((IRubyObject)receiver, (RubyString)args[0]);
    }
}
