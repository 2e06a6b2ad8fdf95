/*
 * Casts the receiver to RubyObject and returns its taint result; the argument array goes unread.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#taint.
 *
 */
public class RubyObjectInvokertaint0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).taint();
    }
}
