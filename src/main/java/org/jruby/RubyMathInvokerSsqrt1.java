/*
 * Hands the receiver and args[0], each cast to IRubyObject, to static RubyMath.sqrt and returns
 * its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerSsqrt1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.sqrt((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
