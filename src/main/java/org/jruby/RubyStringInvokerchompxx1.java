/*
 * Forwards the whole argument array, which may be empty, to RubyString.chomp on the receiver cast
 * to RubyString.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerchompxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).chomp((IRubyObject[])args);
    }
}
