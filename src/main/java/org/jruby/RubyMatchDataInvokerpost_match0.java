/*
 * Casts the receiver to RubyMatchData and returns post_match(); the argument array is never read
 * and may be empty.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.post_match().
 */
public class RubyMatchDataInvokerpost_match0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).post_match();
    }
}
