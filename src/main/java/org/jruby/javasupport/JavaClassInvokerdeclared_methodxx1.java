/*
 * Passes the whole args array, which must be an IRubyObject[] at runtime, to declared_method on a
 * JavaClass receiver.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerdeclared_methodxx1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        try {
            return ((JavaClass)self).declared_method((IRubyObject[])args);
        } catch (Throwable t) {
            // sneakyThrow never returns; its erased cast lets a checked exception escape
            // unwrapped, and this throw only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
