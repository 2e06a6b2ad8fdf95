/*
 * Casts the receiver to RubyString and returns match2(), which takes no arguments; args is unused.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokermatch20 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).match2();
    }
}
