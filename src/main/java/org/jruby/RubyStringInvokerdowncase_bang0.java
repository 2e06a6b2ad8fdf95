/*
 * Calls downcase_bang on the receiver cast to RubyString, and the arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerdowncase_bang0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).downcase_bang();
    }
}
