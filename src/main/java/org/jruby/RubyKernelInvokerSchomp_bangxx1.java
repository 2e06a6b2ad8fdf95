/*
 * Passes the receiver and the full argument array to the static RubyKernel.chomp_bang, so the
 * array's runtime type must be IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSchomp_bangxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.chomp_bang(((IRubyObject)object), (IRubyObject[])args);
    }
}
