/*
 * Calls op_ge on the receiver cast to RubyModule with args[0] and returns the result unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerop_ge1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).op_ge((IRubyObject)args[0]);
    }
}
