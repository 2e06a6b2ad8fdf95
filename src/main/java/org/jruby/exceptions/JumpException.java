package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

/** Non-local control flow inside the evaluator; carries no Java stack trace. */
public class JumpException extends RuntimeException {
    public final Object target;
    public final IRubyObject value;

    public JumpException(Object target, IRubyObject value) {
        super(null, null, false, false);
        this.target = target;
        this.value = value;
    }
}
