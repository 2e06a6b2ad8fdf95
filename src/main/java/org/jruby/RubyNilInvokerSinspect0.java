/*
 * Forwards to the static RubyNil.inspect, passing the receiver typed only as IRubyObject; the
 * arguments are not read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSinspect0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.inspect((IRubyObject)receiver);
    }
}
