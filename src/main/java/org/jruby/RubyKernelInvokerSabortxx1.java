/*
 * Calls the static RubyKernel.abort with the receiver and the whole argument array, which must be
 * an IRubyObject[] at runtime.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSabortxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.abort(((IRubyObject)object), (IRubyObject[])args);
    }
}
