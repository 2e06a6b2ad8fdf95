/*
 * Forwards a call to the instance method abort_on_exception of a RubyThread receiver, with no
 * arguments, and returns its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerabort_on_exception0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyThread) reflectiveObject).abort_on_exception();
    }

}
