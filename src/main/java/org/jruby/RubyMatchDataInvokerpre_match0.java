/*
 * Casts the receiver to RubyMatchData and returns pre_match(); the argument array is never read
 * and may be empty.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.pre_match().
 */
public class RubyMatchDataInvokerpre_match0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).pre_match();
    }
}
