/*
 * Returns args() of the receiver cast to RubyNoMethodError; the callback's own args parameter is
 * never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNoMethodErrorInvokerargs0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNoMethodError)receiver).args();
    }
}
