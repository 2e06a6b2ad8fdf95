/*
 * Casts the receiver to RubyUnboundMethod and passes only the caller's block to to_proc; args is
 * never read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyUnboundMethodInvokerto_proc0 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((RubyUnboundMethod) recv).to_proc(block);
    }
}
