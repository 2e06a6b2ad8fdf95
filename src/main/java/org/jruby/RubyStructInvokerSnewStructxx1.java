/*
 * Calls the static RubyStruct.newStruct with the receiver as IRubyObject, the argument array as
 * IRubyObject[], and the caller's block.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStructInvokerSnewStructxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyStruct.newStruct((IRubyObject)receiver, (IRubyObject[])args, block);
    }
}
