/*
 * Forwards every argument as one IRubyObject[] to undef_method on the RubyModule receiver and
 * returns that call's result unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerundef_methodxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).undef_method((IRubyObject[])(IRubyObject[])args);
    }
}
