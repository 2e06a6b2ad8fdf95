/*
 * Passes the receiver and the full argument array to the static RubyKernel.puts, so the array must
 * be an IRubyObject[] at runtime.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSputsxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.puts(((IRubyObject)object), (IRubyObject[])args);
    }
}
