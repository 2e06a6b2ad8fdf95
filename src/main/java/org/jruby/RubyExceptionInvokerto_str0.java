/*
 * Casts the receiver to RubyException and returns its to_str result, ignoring every argument.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyExceptionInvokerto_str0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyException)receiver).to_str();
    }
}
