/*
 * Returns nil_p() of the receiver cast to RubyNil; this instance call needs a real RubyNil
 * receiver, and args is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokernil_p0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNil)receiver).nil_p();
    }
}
