/*
 * Returns inspect from the receiver cast to RubyException; a receiver of another class throws
 * ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyExceptionInvokerinspect0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyException)receiver).inspect();
    }
}
