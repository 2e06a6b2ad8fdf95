/*
 * Calls equal on the RubyObject receiver with args[0]; an empty array throws and extra arguments
 * are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyObjectInvokerequal1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyObject)receiver).equal((IRubyObject)args[0]);
    }
}
