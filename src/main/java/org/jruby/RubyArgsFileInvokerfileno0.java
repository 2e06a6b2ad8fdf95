/*
 * Routes a callback call to fileno on the receiver cast to RubyArgsFile; args are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArgsFileInvokerfileno0 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArgsFile) self).fileno();
    }
}
