/*
 * Routes a callback call to delete_at on the RubyArray receiver with only args[0]; an empty array
 * throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArrayInvokerdelete_at1 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArray) self).delete_at((IRubyObject) args[0]);
    }
}
