/*
 * Hands the full argument array, cast to IRubyObject[], to RubyRegexp.initialize, and no block is
 * involved.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerinitializexx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).initialize((IRubyObject[])args);
    }
}
