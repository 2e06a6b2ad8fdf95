/*
 * Casts the receiver to RubyFixnum and calls le with the first argument cast to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFixnumInvokerle1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFixnum)receiver).le((IRubyObject)args[0]);
    }
}
