/*
 * Calls the static RubyKernel.exit_bang with the receiver and all arguments as one IRubyObject[],
 * so the array's runtime type must match.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSexit_bangxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.exit_bang(((IRubyObject)object), (IRubyObject[])args);
    }
}
