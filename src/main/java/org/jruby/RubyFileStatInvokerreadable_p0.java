/*
 * Casts the receiver to RubyFileStat and returns its readable_p result, ignoring every argument
 * passed in here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileStatInvokerreadable_p0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFileStat)receiver).readable_p();
    }
}
