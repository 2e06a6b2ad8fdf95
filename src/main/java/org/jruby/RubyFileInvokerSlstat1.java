/*
 * Calls static RubyFile.lstat with the receiver and args[0]; arguments after the first are never
 * read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSlstat1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.lstat((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
