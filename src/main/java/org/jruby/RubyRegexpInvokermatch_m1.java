/*
 * Calls RubyRegexp.match_m with the first argument, and any further arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokermatch_m1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).match_m((IRubyObject)args[0]);
    }
}
