/*
 * Calls freeze() on the receiver cast to RubyNil, so a receiver of another class throws
 * ClassCastException; args is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokerfreeze0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNil)receiver).freeze();
    }
}
