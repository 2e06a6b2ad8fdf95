/*
 * Forwards a fast callback to the static RubyFileTest.size, casting the receiver and only the
 * first argument to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileTestInvokerSsize1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFileTest.size((IRubyObject)receiver,(IRubyObject)args[0]);
    }
}
