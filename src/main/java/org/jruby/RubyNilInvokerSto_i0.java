/*
 * Calls the static RubyNil.to_i on the receiver, typed as IRubyObject, and returns its result;
 * arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSto_i0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.to_i((IRubyObject)receiver);
    }
}
