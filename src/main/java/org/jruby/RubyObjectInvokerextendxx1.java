/*
 * Forwards every argument as one IRubyObject[] to extend on the RubyObject receiver and returns
 * its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyObjectInvokerextendxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyObject)receiver).extend((IRubyObject[])(IRubyObject[])args);
    }
}
