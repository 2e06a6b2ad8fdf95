/*
 * Calls static RubyEnumerable.collect with the receiver and block only; args is not read, even
 * when it is nonempty.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerScollect0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.collect((IRubyObject)receiver, block);
    }
}
