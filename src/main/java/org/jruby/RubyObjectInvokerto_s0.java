/*
 * Casts the receiver to RubyObject and returns its to_s result; args may be any length, as it is
 * unread.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#to_s.
 *
 */
public class RubyObjectInvokerto_s0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).to_s();
    }
}
