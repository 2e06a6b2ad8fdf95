/*
 * Returns succ() of the receiver cast to RubyInteger, leaving the argument array unread; a wrong
 * receiver type fails the cast.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIntegerInvokersucc0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyInteger)object).succ();
    }
}
