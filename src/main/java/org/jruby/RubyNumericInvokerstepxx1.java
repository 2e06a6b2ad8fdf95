/*
 * Extends InvocationCallback so the call receives a Block, which is handed with all arguments as
 * IRubyObject[] to step on the RubyNumeric receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyNumericInvokerstepxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyNumeric)receiver).step((IRubyObject[])(IRubyObject[])args, block);
    }
}
