/*
 * Calls the static RubyProcess.pid with the receiver and returns its result; args is never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyProcess::pid.
 *
 */
public class RubyProcessInvokerSpid0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return RubyProcess.pid((IRubyObject) self);
    }
}
