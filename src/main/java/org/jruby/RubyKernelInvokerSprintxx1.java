/*
 * Forwards the receiver and every argument as one IRubyObject[] to the static RubyKernel.print, so
 * the array's runtime type must match.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSprintxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.print(((IRubyObject)object), (IRubyObject[])args);
    }
}
