/*
 * Calls static RubyFile.size_p with the receiver and args[0]; later arguments are ignored
 * entirely.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSsize_p1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.size_p((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
