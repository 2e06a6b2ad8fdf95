/*
 * Casts the receiver to RubyString and forwards the whole argument array, cast to IRubyObject[],
 * to sum.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokersumxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).sum((IRubyObject[])args);
    }
}
