/*
 * Forwards the receiver and args[0] to the static RubyKernel.autoload_p, with the receiver cast
 * only to IRubyObject and later arguments ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSautoload_p1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.autoload_p(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
