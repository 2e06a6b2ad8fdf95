/*
 * Routes a callback call to aref on the RubyArray receiver, passing the whole args array cast to
 * IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArrayInvokerarefxx1 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArray) self).aref((IRubyObject[]) args);
    }
}
