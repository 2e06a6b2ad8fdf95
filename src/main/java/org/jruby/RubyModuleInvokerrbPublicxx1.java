/*
 * Hands every argument, as one IRubyObject[], to rbPublic on the RubyModule receiver; this call
 * signature takes no Block.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerrbPublicxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).rbPublic((IRubyObject[])(IRubyObject[])args);
    }
}
