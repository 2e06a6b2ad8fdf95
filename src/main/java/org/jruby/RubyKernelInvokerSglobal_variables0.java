/*
 * Calls the static RubyKernel.global_variables with only the receiver, and the argument array is
 * ignored by this callback.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSglobal_variables0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.global_variables(((IRubyObject)object));
    }
}
