/*
 * Forwards the whole argument array as IRubyObject[] to rbProtected on the receiver, which must be
 * a RubyModule or the cast throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerrbProtectedxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).rbProtected((IRubyObject[])(IRubyObject[])args);
    }
}
