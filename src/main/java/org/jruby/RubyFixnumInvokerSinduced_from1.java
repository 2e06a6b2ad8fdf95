/*
 * Forwards a fast callback to the static RubyFixnum.induced_from, casting the receiver and only
 * the first argument to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFixnumInvokerSinduced_from1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFixnum.induced_from((IRubyObject)receiver,(IRubyObject)args[0]);
    }
}
