/*
 * Passes all arguments, cast to IRubyObject[], to rbPrivate on the RubyModule receiver and returns
 * whatever that call returns.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerrbPrivatexx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).rbPrivate((IRubyObject[])(IRubyObject[])args);
    }
}
