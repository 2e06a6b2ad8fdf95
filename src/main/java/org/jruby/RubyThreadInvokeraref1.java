/*
 * Forwards a call to RubyThread.aref with the first argument cast to IRubyObject, so an empty
 * argument array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokeraref1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyThread) reflectiveObject).aref((IRubyObject) arguments[0]);
    }

}
