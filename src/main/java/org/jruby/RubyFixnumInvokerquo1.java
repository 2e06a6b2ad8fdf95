/*
 * Casts the receiver to RubyFixnum and calls quo with the first argument cast to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFixnumInvokerquo1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFixnum)receiver).quo((IRubyObject)args[0]);
    }
}
