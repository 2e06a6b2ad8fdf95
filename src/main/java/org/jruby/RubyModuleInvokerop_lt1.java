/*
 * Returns op_lt on the RubyModule receiver with args[0]; elements after index 0 are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerop_lt1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).op_lt((IRubyObject)args[0]);
    }
}
