/*
 * Casts the receiver to RubyHash and returns its rb_clear result, ignoring the argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyHashInvokerrb_clear0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyHash)recv).rb_clear();
    }
}
