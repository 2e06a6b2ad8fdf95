/*
 * Calls static RubyEnumerable.partition with the receiver and block; any arguments in args are
 * discarded without being read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSpartition0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.partition((IRubyObject)receiver, block);
    }
}
