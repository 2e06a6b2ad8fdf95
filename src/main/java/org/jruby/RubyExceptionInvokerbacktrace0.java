/*
 * Returns backtrace from the receiver cast to RubyException; args goes unread, and no block is
 * taken.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyExceptionInvokerbacktrace0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyException)receiver).backtrace();
    }
}
