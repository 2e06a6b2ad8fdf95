/*
 * Calls static RubyFile.dirname with the receiver and args[0]; extra arguments are dropped and an
 * empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSdirname1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.dirname((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
