package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Passes the whole argument array, cast to IRubyObject[], to printf on the RubyIO receiver.
 */
public class RubyIOInvokerprintfxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).printf((IRubyObject[])args);
    }
}
