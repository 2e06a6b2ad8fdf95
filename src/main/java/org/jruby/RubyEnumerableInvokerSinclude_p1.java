/*
 * Calls static RubyEnumerable.include_p with the receiver and args[0]; no block is taken, and
 * extra arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyEnumerableInvokerSinclude_p1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyEnumerable.include_p((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
