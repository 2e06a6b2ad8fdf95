/*
 * Extends InvocationCallback so the call carries a Block, which is passed with all arguments as
 * IRubyObject[] to initialize on the RubyNoMethodError receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyNoMethodErrorInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyNoMethodError)receiver).initialize((IRubyObject[])(IRubyObject[])args, block);
    }
}
