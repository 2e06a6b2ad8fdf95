/*
 * Casts the receiver to RubyProc and returns its arity result; the argument array is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyProc#arity.
 *
 */
public class RubyProcInvokerarity0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyProc) self).arity();
    }
}
