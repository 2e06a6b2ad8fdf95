/*
 * Passes just the receiver to the static RubyKernel.chop_bang, and the argument array is never
 * read by this callback.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSchop_bang0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.chop_bang(((IRubyObject)object));
    }
}
