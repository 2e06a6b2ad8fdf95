/*
 * Carries a Ruby exception through Java frames as an unchecked exception with no stack trace and
 * no suppression; its message is the wrapped exception's.
 */
package org.jruby.exceptions;

import org.jruby.RubyException;

public class RaiseException extends RuntimeException {
    private final RubyException exception;

    public RaiseException(RubyException exception) {
        super(null, null, false, false);
        this.exception = exception;
    }

    public RubyException getException() {
        return exception;
    }

    public String getMessage() {
        return exception.getMessageAsJavaString();
    }
}
