/*
 * Delegates to the static RubyNil.to_f with the receiver cast only to IRubyObject, ignoring any
 * arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerSto_f0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNil.to_f((IRubyObject)receiver);
    }
}
