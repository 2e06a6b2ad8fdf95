/*
 * Forwards every argument, cast to IRubyObject[], to RubyString.count on the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokercountxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).count((IRubyObject[])args);
    }
}
