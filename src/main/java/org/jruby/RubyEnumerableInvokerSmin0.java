/*
 * Sends the receiver and block to static RubyEnumerable.min; the args array is ignored regardless
 * of how many arguments arrive.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSmin0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.min((IRubyObject)receiver, block);
    }
}
