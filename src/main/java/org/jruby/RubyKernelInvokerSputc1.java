/*
 * Calls the static RubyKernel.putc with the receiver and args[0] cast to IRubyObject, and any
 * further arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSputc1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.putc(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
