/*
 * Jump for break, caught by loops such as WhileNode.
 */
package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

public class BreakJump extends JumpException {
    public BreakJump(Object target, IRubyObject value) {
        super(target, value);
    }
}
