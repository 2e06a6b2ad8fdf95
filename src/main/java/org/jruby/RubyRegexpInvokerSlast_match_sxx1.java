/*
 * Calls static RubyRegexp.last_match_s with the receiver as an IRubyObject and the full argument
 * array, and no block is passed.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerSlast_match_sxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return org.jruby.RubyRegexp.last_match_s((IRubyObject)receiver, (IRubyObject[])args);
    }
}
