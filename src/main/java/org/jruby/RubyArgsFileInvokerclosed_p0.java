/*
 * Routes a callback call to closed_p on the receiver cast to RubyArgsFile; args are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArgsFileInvokerclosed_p0 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArgsFile) self).closed_p();
    }
}
