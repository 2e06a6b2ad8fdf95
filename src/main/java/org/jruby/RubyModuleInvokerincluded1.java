/*
 * Casts the receiver to RubyModule and returns included for args[0]; no block is involved.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerincluded1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).included((IRubyObject)args[0]);
    }
}
