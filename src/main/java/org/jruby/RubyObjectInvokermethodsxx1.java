/*
 * Hands the whole args array to methods; the array must have runtime type IRubyObject[], and any
 * length passes through.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#methods.
 *
 */
public class RubyObjectInvokermethodsxx1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).methods((IRubyObject[]) args);
    }
}
