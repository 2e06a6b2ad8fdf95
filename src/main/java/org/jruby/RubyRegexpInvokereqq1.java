/*
 * Calls RubyRegexp.eqq with the first argument only, and any later arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokereqq1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).eqq((IRubyObject)args[0]);
    }
}
