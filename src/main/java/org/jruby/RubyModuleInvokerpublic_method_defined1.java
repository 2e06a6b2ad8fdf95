/*
 * Calls public_method_defined on the RubyModule receiver with args[0] alone; further arguments are
 * ignored and an empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerpublic_method_defined1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).public_method_defined((IRubyObject)args[0]);
    }
}
