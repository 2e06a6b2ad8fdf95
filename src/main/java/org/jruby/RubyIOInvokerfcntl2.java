package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls fcntl with args[0] and args[1]; anything thrown inside the try, including a short array's
 * index error, is rethrown unchanged.
 */
public class RubyIOInvokerfcntl2 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        try {
            return ((RubyIO)recv).fcntl((IRubyObject)args[0], (IRubyObject)args[1]);
        } catch (Throwable t) {
            throw  sneakyThrow(t);
        }
    }

    /**
     * The unchecked cast to T lets any throwable, checked or not, pass through call undeclared; it
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
