/*
 * Calls static RubyFile.extname with the receiver and args[0] only; an empty args array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSextname1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.extname((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
