/*
 * Casts the receiver to RubyFixnum and calls or with the first argument cast to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFixnumInvokeror1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFixnum)receiver).or((IRubyObject)args[0]);
    }
}
