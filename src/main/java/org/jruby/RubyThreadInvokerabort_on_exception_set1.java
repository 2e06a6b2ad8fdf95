/*
 * Forwards a call to RubyThread.abort_on_exception_set with the first argument cast to
 * IRubyObject, and returns that method's result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerabort_on_exception_set1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyThread) reflectiveObject).abort_on_exception_set((IRubyObject) arguments[0]);
    }

}
