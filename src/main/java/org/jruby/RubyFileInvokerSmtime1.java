/*
 * Calls static RubyFile.mtime with the receiver and args[0]; an empty args array throws before
 * mtime runs.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSmtime1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.mtime((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
