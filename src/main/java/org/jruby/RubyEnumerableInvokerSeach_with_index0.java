/*
 * Forwards receiver and block to static RubyEnumerable.each_with_index; args is ignored, so
 * supplied arguments never reach it.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSeach_with_index0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.each_with_index((IRubyObject)receiver, block);
    }
}
