/*
 * Calls kcode on the receiver cast to RubyRegexp, ignoring any arguments that are supplied.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerkcode0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).kcode();
    }
}
