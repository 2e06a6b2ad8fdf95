/*
 * Forwards a call to RubyThread.has_key with the first argument cast to IRubyObject, and ignores
 * any extra arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerhas_key1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyThread) reflectiveObject).has_key((IRubyObject) arguments[0]);
    }

}
