/*
 * Exception object that carries a reason and an exit value, set together by setReason and read
 * back with nil standing in for either value when it was never set.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyLocalJumpError extends RubyException {
    private IRubyObject reason;
    private IRubyObject exitValue;

    public RubyLocalJumpError(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public void setReason(IRubyObject reason, IRubyObject exitValue) {
        this.reason = reason;
        this.exitValue = exitValue;
    }

    public IRubyObject reason() {
        return runtime.orNil(reason);
    }

    public IRubyObject exitValue() {
        return runtime.orNil(exitValue);
    }
}
