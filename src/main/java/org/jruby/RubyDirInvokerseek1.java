/*
 * Calls seek on the RubyDir receiver with args[0] only; an empty array throws before seek runs.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerseek1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).seek((IRubyObject)args[0]);
    }
}
