/*
 * Passes the full args array to singleton_methods without inspecting it; an array whose runtime
 * type is not IRubyObject[] fails the cast.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#singleton_methods.
 *
 */
public class RubyObjectInvokersingleton_methodsxx1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).singleton_methods((IRubyObject[]) args);
    }
}
