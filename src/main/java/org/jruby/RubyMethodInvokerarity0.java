/*
 * Casts the receiver to RubyMethod and returns its arity(); the args array is never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMethodInvokerarity0 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyMethod)__self).arity();
    }
}
