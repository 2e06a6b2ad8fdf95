/*
 * Casts the receiver to RubyRange and calls eql_p with args[0]; any elements after the first are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyRange#eql_p.
 *
 */
public class RubyRangeInvokereql_p1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyRange) self).eql_p((IRubyObject) args[0]);
    }
}
