/*
 * Calls RubyString.eql_p with the first argument, and any extra arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokereql_p1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).eql_p((IRubyObject)args[0]);
    }
}
