/*
 * Casts the receiver to RubyFileStat and returns its size result, ignoring every argument passed
 * in.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileStatInvokersize0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFileStat)receiver).size();
    }
}
