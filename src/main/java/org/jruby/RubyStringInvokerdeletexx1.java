/*
 * Forwards every argument as an IRubyObject[] to RubyString.delete on the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerdeletexx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).delete((IRubyObject[])args);
    }
}
