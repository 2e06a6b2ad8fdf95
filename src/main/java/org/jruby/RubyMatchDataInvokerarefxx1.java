/*
 * Casts the receiver to RubyMatchData and calls its aref with the whole argument array, which must
 * really be an IRubyObject[].
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.aref(IRubyObject[]).
 */
public class RubyMatchDataInvokerarefxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).aref((org.jruby.runtime.builtin.IRubyObject[]) args);
    }
}
