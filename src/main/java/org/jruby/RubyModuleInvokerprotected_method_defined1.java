/*
 * Calls protected_method_defined on the RubyModule receiver with only args[0]; an empty args array
 * throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerprotected_method_defined1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).protected_method_defined((IRubyObject)args[0]);
    }
}
