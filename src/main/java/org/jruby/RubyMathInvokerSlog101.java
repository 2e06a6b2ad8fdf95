/*
 * Forwards the receiver and args[0] to static RubyMath.log10 and returns its result; elements
 * after the first are never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerSlog101 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.log10((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
