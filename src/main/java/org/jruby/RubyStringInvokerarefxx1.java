/*
 * Passes the full argument array, cast to IRubyObject[], to RubyString.aref on the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerarefxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).aref((IRubyObject[])args);
    }
}
