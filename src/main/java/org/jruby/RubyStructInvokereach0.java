/*
 * Forwards a call on a RubyStruct receiver to its each method with the caller's block, and never
 * reads the argument array.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStructInvokereach0 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyStruct) reflectiveObject).each(block);
    }
}
