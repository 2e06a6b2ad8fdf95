/*
 * Calls the static RubyKernel.chop with only the receiver, and any arguments passed in are
 * discarded before the call.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSchop0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.chop(((IRubyObject)object));
    }
}
