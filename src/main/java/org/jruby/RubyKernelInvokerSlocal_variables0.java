/*
 * Hands only the receiver to the static RubyKernel.local_variables, and any arguments are left
 * unread by this callback.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSlocal_variables0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.local_variables(((IRubyObject)object));
    }
}
