/*
 * Hands the full args array, which must be an IRubyObject[] at runtime, to java_method on a
 * JavaClass receiver.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerjava_methodxx1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        try {
            return ((JavaClass)self).java_method((IRubyObject[])args);
        } catch (Throwable t) {
            // Rethrows the caught Throwable as is, checked or not; the throw keyword is only for
            // the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
