/*
 * Routes a callback call to read on the RubyArgsFile receiver, passing the whole args array cast
 * to IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArgsFileInvokerreadxx1 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArgsFile) self).read((IRubyObject[]) args);
    }
}
