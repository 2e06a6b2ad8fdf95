/*
 * Forwards a call to the static RubyThread.critical, passing the receiver cast to IRubyObject, and
 * ignores the argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerScritical0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubyThread.critical(receiver);
    }

}
