/*
 * Passes the whole argument array, cast to IRubyObject[], to RubyHash.values_at on the cast
 * receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyHashInvokervalues_atxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyHash)recv).values_at((IRubyObject[])args);
    }
}
