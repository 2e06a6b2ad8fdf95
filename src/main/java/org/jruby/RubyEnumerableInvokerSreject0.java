/*
 * Forwards receiver and block to static RubyEnumerable.reject; the args array plays no part and
 * its contents never reach reject.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSreject0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.reject((IRubyObject)receiver, block);
    }
}
