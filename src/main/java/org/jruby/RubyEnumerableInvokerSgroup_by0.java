/*
 * Hands receiver and block to static RubyEnumerable.group_by; nothing from args is passed,
 * whatever the caller supplied.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSgroup_by0 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.group_by((IRubyObject)receiver, block);
    }
}
