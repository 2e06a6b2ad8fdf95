/*
 * Casts the receiver to RubyDir and returns what its rewind gives back; arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerrewind0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).rewind();
    }
}
