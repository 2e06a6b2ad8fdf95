/*
 * Casts the receiver to RubyObject and returns its nil_p result; args is accepted but unused.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#nil_p.
 *
 */
public class RubyObjectInvokernil_p0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).nil_p();
    }
}
