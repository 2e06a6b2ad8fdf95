/*
 * Returns to_io() for the receiver cast to RubyIO, reads no arguments, and throws
 * ClassCastException on a non-RubyIO receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokerto_io0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).to_io();
    }
}
