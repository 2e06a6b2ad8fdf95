/*
 * Forwards a call on a RubyStruct receiver to its rbClone method with the caller's block, and
 * never reads the arguments.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStructInvokerrbClone0 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyStruct) reflectiveObject).rbClone(block);
    }
}
