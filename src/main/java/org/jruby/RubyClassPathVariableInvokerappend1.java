/*
 * Casts the receiver to RubyClassPathVariable and passes args[0] to append, returning its result
 * through the wrapper below.
 */
package org.jruby;

public class RubyClassPathVariableInvokerappend1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        // Anything append throws, checked or not, is caught and handed to rethrow, which throws it
        // again unchanged; the outer throw only satisfies the compiler, since rethrow never
        // returns normally.
        try {
            return (((org.jruby.RubyClassPathVariable) recv).append((org.jruby.runtime.builtin.IRubyObject) args[0]));
        } catch (java.lang.Throwable ex) {
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends java.lang.Throwable> RuntimeException rethrow(java.lang.Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
