/*
 * Forwards every argument as an IRubyObject[] to RubyString.delete_bang on the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerdelete_bangxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).delete_bang((IRubyObject[])args);
    }
}
