/*
 * Passes the receiver and the whole argument array to the static RubyKernel.exit, and a
 * non-IRubyObject[] array throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSexitxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.exit(((IRubyObject)object), (IRubyObject[])args);
    }
}
