/*
 * Casts the receiver to RubyFile and calls the one-argument truncate with the first argument cast
 * to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokertruncate1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFile)receiver).truncate((IRubyObject)args[0]);
    }
}
