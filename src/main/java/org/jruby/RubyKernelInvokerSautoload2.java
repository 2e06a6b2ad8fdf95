/*
 * Calls the static RubyKernel.autoload with the receiver, args[0] and args[1], and fewer than two
 * arguments throw ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSautoload2 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.autoload(((IRubyObject)object), ((IRubyObject)args[0]), ((IRubyObject)args[1]));
    }
}
