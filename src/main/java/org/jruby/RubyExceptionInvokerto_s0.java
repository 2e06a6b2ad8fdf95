/*
 * Returns to_s from the receiver cast to RubyException; args is not examined at all.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyExceptionInvokerto_s0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyException)receiver).to_s();
    }
}
