/*
 * Calls static RubyMath.tanh with the receiver and args[0], each cast to IRubyObject, and returns
 * whatever it yields.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerStanh1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.tanh((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
