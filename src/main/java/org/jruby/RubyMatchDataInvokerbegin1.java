/*
 * Casts the receiver to RubyMatchData and calls begin with the first argument only; extra elements
 * are ignored, an empty array throws.
 */
package org.jruby;

/**
 * Invoker class for RubyMatchData.begin(IRubyObject).
 */
public class RubyMatchDataInvokerbegin1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(Object self, Object[] args) {
        return ((org.jruby.RubyMatchData)self).begin((org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
}
