/*
 * Calls the static RubyKernel.gets with the receiver and every argument, cast together to
 * IRubyObject[] so the array type must match.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyKernelInvokerSgetsxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return RubyKernel.gets(((IRubyObject)object), (IRubyObject[])args);
    }
}
