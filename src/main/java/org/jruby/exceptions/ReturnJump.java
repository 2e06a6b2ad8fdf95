/*
 * Jump for return; YieldNode hands escaping ones to RubyProc.orphanReturn.
 */
package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

public class ReturnJump extends JumpException {
    public ReturnJump(Object target, IRubyObject value) {
        super(target, value);
    }
}
