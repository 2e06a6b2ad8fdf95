/*
 * Casts the receiver to RubyFileStat and returns its writable result, ignoring every argument
 * passed in here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileStatInvokerwritable0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFileStat)receiver).writable();
    }
}
