/*
 * Forwards a fast callback to the static RubyFileTest.zero_p, casting the receiver and only the
 * first argument to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileTestInvokerSzero_p1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFileTest.zero_p((IRubyObject)receiver,(IRubyObject)args[0]);
    }
}
