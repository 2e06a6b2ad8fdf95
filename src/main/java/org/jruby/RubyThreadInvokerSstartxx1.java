/*
 * Forwards a call to the static RubyThread.start with the receiver as IRubyObject, the whole
 * argument array as IRubyObject[], and the caller's block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadInvokerSstartxx1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.start(receiver, (IRubyObject[]) arguments, block);
    }
}
