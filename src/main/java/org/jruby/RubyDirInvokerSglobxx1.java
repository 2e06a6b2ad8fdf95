/*
 * Forwards a call and its block to static RubyDir.glob; the args array itself must be an
 * IRubyObject[] or the cast throws.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyDirInvokerSglobxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyDir.glob((IRubyObject)receiver, (IRubyObject[])args, block);
    }
}
