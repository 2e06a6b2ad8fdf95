/*
 * Forwards the receiver and args[0] to the static RubyKernel.new_string, so an empty argument
 * array throws before the call is made.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSnew_string1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.new_string(((IRubyObject)object), ((IRubyObject)args[0]));
    }
}
