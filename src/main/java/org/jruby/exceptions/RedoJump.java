/*
 * Jump for redo; WhileNode reruns the body without testing.
 */
package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

public class RedoJump extends JumpException {
    public RedoJump(Object target, IRubyObject value) {
        super(target, value);
    }
}
