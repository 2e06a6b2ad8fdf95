/*
 * Calls write on the receiver cast to RubyIO with args[0] only, so a second argument never reaches
 * write.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokerwrite1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).write(((IRubyObject)args[0]));
    }
}
