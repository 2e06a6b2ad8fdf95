/*
 * Calls chop_bang on the receiver cast to RubyString, ignoring the arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerchop_bang0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).chop_bang();
    }
}
