/*
 * Calls the static RubyKernel.backquote with the receiver and its first argument, each cast to
 * IRubyObject, dropping any further arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSbackquote1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.backquote(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
