/*
 * Casts the receiver to RubyModule and returns op_cmp with args[0] as its argument.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerop_cmp1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).op_cmp((IRubyObject)args[0]);
    }
}
