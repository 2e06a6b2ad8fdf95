/*
 * Forwards a call to the static RubyThread.abort_on_exception, passing the receiver cast to
 * IRubyObject, and never reads the argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerSabort_on_exception0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.abort_on_exception(receiver);
    }

}
