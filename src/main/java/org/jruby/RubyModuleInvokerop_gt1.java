/*
 * Returns op_gt on the RubyModule receiver with args[0]; an empty args array throws before the
 * call is made.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerop_gt1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).op_gt((IRubyObject)args[0]);
    }
}
