/*
 * Casts the receiver to RubyMatchData and returns string(); the argument array is never read and
 * may be empty.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.string().
 */
public class RubyMatchDataInvokerstring0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).string();
    }
}
