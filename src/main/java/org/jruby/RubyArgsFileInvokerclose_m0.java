/*
 * Routes a callback call to close_m on the receiver cast to RubyArgsFile; args are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArgsFileInvokerclose_m0 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArgsFile) self).close_m();
    }
}
