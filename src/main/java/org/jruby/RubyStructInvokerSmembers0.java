/*
 * Calls the static RubyStruct.members with the receiver, cast only to IRubyObject, and the
 * caller's block; args is never read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStructInvokerSmembers0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyStruct.members((IRubyObject)receiver, block);
    }
}
