/*
 * Calls static RubyFile.atime with the receiver and args[0]; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSatime1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.atime((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
