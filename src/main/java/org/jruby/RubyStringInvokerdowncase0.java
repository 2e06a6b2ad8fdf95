/*
 * Calls downcase on the receiver cast to RubyString, and the arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerdowncase0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).downcase();
    }
}
