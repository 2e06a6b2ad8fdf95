/*
 * Forwards a fast callback to the static RubyFile.utime, casting the whole argument array to
 * IRubyObject[] with the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSutimexx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.utime((IRubyObject)receiver,(IRubyObject[])args);
    }
}
