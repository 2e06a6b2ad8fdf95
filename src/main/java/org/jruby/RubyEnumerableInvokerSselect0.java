/*
 * Hands the receiver and block to static RubyEnumerable.select, leaving args unread so passed
 * arguments have no effect.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSselect0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.select((IRubyObject)receiver, block);
    }
}
