/*
 * Casts the receiver to RubyObject and returns its id result; args goes unread, so any length is
 * accepted.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#id.
 *
 */
public class RubyObjectInvokerid0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).id();
    }
}
