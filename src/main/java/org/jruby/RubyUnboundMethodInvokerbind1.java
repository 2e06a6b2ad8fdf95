/*
 * Casts the receiver to RubyUnboundMethod and calls bind with only args[0] and the caller's block;
 * further arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyUnboundMethodInvokerbind1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((RubyUnboundMethod) recv).bind((IRubyObject) args[0], block);
    }
}
