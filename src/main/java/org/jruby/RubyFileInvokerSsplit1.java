/*
 * Calls static RubyFile.split with the receiver and args[0]; an empty args array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSsplit1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.split((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
