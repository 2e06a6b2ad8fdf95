/*
 * Calls initialize on the receiver cast to RubyDir with args[0] and the block; later arguments go
 * unused.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyDirInvokerinitialize1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyDir)receiver).initialize((IRubyObject)args[0], block);
    }
}
