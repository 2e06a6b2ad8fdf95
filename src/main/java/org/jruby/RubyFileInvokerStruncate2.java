/*
 * Forwards a fast callback to the static RubyFile.truncate, casting the receiver and the first two
 * arguments to IRubyObject; any others are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerStruncate2 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.truncate((IRubyObject)receiver,(IRubyObject)args[0],(IRubyObject)args[1]);
    }
}
