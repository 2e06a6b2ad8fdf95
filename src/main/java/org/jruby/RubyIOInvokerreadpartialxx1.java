package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Passes the whole argument array, cast to IRubyObject[], to readpartial on the receiver cast to
 * RubyIO.
 */
public class RubyIOInvokerreadpartialxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).readpartial((IRubyObject[])args);
    }
}
