package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Passes the whole argument array, cast to IRubyObject[], to the instance readlines on the RubyIO
 * receiver.
 */
public class RubyIOInvokerreadlinesxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).readlines((IRubyObject[])args);
    }
}
