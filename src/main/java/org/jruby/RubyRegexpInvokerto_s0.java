/*
 * Calls to_s on the receiver cast to RubyRegexp, and no arguments or block are passed.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerto_s0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).to_s();
    }
}
