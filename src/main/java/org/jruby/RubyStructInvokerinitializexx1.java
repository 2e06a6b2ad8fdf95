/*
 * Forwards a call to RubyStruct.initialize with the whole argument array and the block, so the
 * array's runtime type must be IRubyObject[] or the cast fails.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStructInvokerinitializexx1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyStruct) reflectiveObject).initialize((IRubyObject[]) arguments, block);
    }
}
