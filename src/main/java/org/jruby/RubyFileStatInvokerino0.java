/*
 * Casts the receiver to RubyFileStat and returns its ino result, ignoring every argument passed
 * in.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileStatInvokerino0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFileStat)receiver).ino();
    }
}
