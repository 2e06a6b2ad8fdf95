/*
 * Casts the receiver to RubyMatchData and returns size(); the argument array is never read or
 * checked.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.size().
 */
public class RubyMatchDataInvokersize0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).size();
    }
}
