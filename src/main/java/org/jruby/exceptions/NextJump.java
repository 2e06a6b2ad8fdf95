/*
 * Jump for next; WhileNode resumes its loop on untargeted ones.
 */
package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

public class NextJump extends JumpException {
    public NextJump(Object target, IRubyObject value) {
        super(target, value);
    }
}
