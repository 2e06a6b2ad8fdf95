/*
 * Compares through RubyRegexp.equal with args[0], so extra arguments are dropped and an empty
 * array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerequal1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).equal((IRubyObject)args[0]);
    }
}
