/*
 * Casts the receiver and args[0] to IRubyObject and returns the result of static RubyMath.log; an
 * empty args array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerSlog1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.log((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
