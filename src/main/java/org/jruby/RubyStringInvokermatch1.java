/*
 * Casts the receiver to RubyString and passes only args[0] to match; an empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokermatch1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).match((IRubyObject)args[0]);
    }
}
