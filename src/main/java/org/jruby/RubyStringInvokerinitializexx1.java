/*
 * Casts the receiver to RubyString and passes the argument array, as IRubyObject[], together with
 * the caller's block to initialize.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStringInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyString)receiver).initialize((IRubyObject[])args, block);
    }
}
