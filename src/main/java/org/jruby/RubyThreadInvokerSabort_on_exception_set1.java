/*
 * Forwards a call to the static RubyThread.abort_on_exception_set, passing the receiver as
 * IRubyObject and the first argument as its second parameter.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerSabort_on_exception_set1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.abort_on_exception_set(receiver, (IRubyObject) arguments[0]);
    }

}
