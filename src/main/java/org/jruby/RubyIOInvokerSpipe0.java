/*
 * Calls the static RubyIO.pipe on the receiver, rethrowing any throwable unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokerSpipe0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        try {
            return RubyIO.pipe((IRubyObject)recv);
        } catch (Throwable t) {
            throw  sneakyThrow(t);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so checked throwables leave call undeclared; this
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
