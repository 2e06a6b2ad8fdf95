/*
 * Forwards a call to the static RubyThread.critical_set with the receiver as IRubyObject and the
 * first argument, which must be a RubyBoolean.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerScritical_set1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.critical_set(receiver, (RubyBoolean) arguments[0]);
    }

}
