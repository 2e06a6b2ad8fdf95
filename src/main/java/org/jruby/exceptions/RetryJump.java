/*
 * JumpException subtype carrying a target object and a Ruby value.
 */
package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

public class RetryJump extends JumpException {
    public RetryJump(Object target, IRubyObject value) {
        super(target, value);
    }
}
