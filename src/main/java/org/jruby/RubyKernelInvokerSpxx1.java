/*
 * Calls the static RubyKernel.p with the receiver and every argument, cast together to
 * IRubyObject[] so the array type must match.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSpxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.p(((IRubyObject)object), (IRubyObject[])args);
    }
}
