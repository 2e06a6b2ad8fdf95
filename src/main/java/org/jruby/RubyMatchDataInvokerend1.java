/*
 * Casts the receiver to RubyMatchData and calls end with the first argument only; extra elements
 * are ignored, an empty array throws.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.end(IRubyObject).
 */
public class RubyMatchDataInvokerend1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).end((org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
}
