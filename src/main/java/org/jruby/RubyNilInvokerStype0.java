/*
 * Returns the static RubyNil.type for the receiver passed as IRubyObject; the args array is not
 * consulted.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerStype0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.type((IRubyObject)receiver);
    }
}
