/*
 * Casts the receiver to RubyDir and calls its close, ignoring args; a non-RubyDir receiver throws
 * ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerclose0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).close();
    }
}
