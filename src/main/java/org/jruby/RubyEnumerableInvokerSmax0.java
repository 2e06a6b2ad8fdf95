/*
 * Forwards receiver and block to static RubyEnumerable.max; args is never read, so extra arguments
 * are silently dropped.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSmax0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.max((IRubyObject)receiver, block);
    }
}
