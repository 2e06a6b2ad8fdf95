/*
 * Casts the receiver to RubyString and forwards the whole argument array, cast to IRubyObject[],
 * to squeeze.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokersqueezexx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).squeeze((IRubyObject[])args);
    }
}
