/*
 * Casts the receiver to RubyStruct and passes only args[0] to aref; an empty argument array
 * throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokeraref1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyStruct)receiver).aref((IRubyObject)args[0]);
    }
}
