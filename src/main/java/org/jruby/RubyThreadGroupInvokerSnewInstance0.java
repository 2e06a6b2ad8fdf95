/*
 * Forwards a call to the static RubyThreadGroup.newInstance with the receiver cast only to
 * IRubyObject and the caller's block, and ignores the argument array.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadGroupInvokerSnewInstance0 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThreadGroup.newInstance(receiver, block);
    }
}
