/*
 * Passes the receiver and the first argument, both cast to IRubyObject, to static RubyMath.sin and
 * returns its value.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerSsin1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.sin((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
