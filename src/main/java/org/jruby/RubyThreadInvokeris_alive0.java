/*
 * Forwards a call to RubyThread.is_alive with no arguments and no block, and returns its
 * IRubyObject result unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokeris_alive0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyThread) reflectiveObject).is_alive();
    }

}
