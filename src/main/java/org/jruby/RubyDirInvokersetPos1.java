/*
 * Calls setPos on the RubyDir receiver with args[0]; any later arguments are not passed along.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokersetPos1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).setPos((IRubyObject)args[0]);
    }
}
