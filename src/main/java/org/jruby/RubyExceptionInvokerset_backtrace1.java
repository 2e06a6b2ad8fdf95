/*
 * Calls set_backtrace on the RubyException receiver with args[0]; an empty args array throws
 * before the call.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyExceptionInvokerset_backtrace1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyException)receiver).set_backtrace((IRubyObject)args[0]);
    }
}
