/*
 * Forwards a Ruby call to java_class_methods on a JavaClass receiver; no argument is read from
 * args.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaClassInvokerjava_class_methods0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaClass)self).java_class_methods();
    }
}
