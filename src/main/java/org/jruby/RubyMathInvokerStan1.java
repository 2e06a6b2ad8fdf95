/*
 * Routes the receiver and the first element of args to static RubyMath.tan; only index 0 of args
 * is read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerStan1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.tan((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
