/*
 * Casts the receiver to RubyModule and returns const_get applied to args[0] as an IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerconst_get1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).const_get((IRubyObject)args[0]);
    }
}
