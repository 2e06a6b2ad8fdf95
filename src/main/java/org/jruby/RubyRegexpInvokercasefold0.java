/*
 * Calls casefold on the receiver cast to RubyRegexp, ignoring the argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokercasefold0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).casefold();
    }
}
