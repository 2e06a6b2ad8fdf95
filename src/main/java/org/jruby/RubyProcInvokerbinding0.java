/*
 * Casts the receiver to RubyProc and returns its binding result; the argument array goes unread.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyProc#binding.
 *
 */
public class RubyProcInvokerbinding0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyProc) self).binding();
    }
}
