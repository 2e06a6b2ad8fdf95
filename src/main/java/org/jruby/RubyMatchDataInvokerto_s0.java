/*
 * Casts the receiver to RubyMatchData and returns to_s(); the argument array is never read or
 * checked.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.to_s().
 */
public class RubyMatchDataInvokerto_s0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).to_s();
    }
}
