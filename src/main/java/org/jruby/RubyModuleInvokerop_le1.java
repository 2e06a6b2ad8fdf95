/*
 * Casts the receiver to RubyModule and returns op_le applied to args[0] as an IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerop_le1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).op_le((IRubyObject)args[0]);
    }
}
