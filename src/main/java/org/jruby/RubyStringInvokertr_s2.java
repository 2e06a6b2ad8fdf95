/*
 * Casts the receiver to RubyString and calls tr_s with args[0] then args[1]; an array shorter than
 * two throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokertr_s2 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).tr_s((IRubyObject)args[0],(IRubyObject)args[1]);
    }
}
