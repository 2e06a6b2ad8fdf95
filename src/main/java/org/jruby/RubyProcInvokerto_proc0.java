/*
 * Casts the receiver to RubyProc and returns its to_proc result, ignoring the argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyProc#to_proc.
 *
 */
public class RubyProcInvokerto_proc0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyProc) self).to_proc();
    }
}
