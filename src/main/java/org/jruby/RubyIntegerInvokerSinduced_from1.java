/*
 * Calls the static RubyInteger.induced_from with the receiver, cast only to IRubyObject, as first
 * parameter and args[0] as second.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIntegerInvokerSinduced_from1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyInteger.induced_from(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
