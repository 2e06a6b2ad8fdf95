/*
 * Hands all arguments, as an IRubyObject[], to RubyString.center on the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokercenterxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).center((IRubyObject[])args);
    }
}
