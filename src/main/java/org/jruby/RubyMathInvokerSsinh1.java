/*
 * Forwards the receiver and args[0] to static RubyMath.sinh; a value in either position that is
 * not an IRubyObject raises ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMathInvokerSsinh1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return RubyMath.sinh((IRubyObject)__self, (IRubyObject)args[0]);
    }
}
