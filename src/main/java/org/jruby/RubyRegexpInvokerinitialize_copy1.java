/*
 * Calls RubyRegexp.initialize_copy with the first argument, which must be present or the indexing
 * throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerinitialize_copy1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyRegexp)receiver).initialize_copy((IRubyObject)args[0]);
    }
}
