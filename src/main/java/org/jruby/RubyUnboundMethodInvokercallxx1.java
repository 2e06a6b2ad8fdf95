/*
 * Casts the receiver to RubyUnboundMethod and passes call the whole args array as IRubyObject[]
 * together with the caller's block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyUnboundMethodInvokercallxx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((RubyUnboundMethod) recv).call((IRubyObject[])args, block);
    }
}
