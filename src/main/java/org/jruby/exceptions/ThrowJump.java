/*
 * Jump whose target is a Ruby tag object, carrying the value.
 */
package org.jruby.exceptions;

import org.jruby.runtime.builtin.IRubyObject;

public class ThrowJump extends JumpException {
    public ThrowJump(IRubyObject tag, IRubyObject value) {
        super(tag, value);
    }
}
