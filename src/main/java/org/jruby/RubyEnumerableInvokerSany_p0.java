/*
 * Forwards receiver and block to static RubyEnumerable.any_p without passing any element of args,
 * so extra arguments vanish.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSany_p0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.any_p((IRubyObject)receiver, block);
    }
}
