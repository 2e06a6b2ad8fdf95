/*
 * Calls const_set on the RubyModule receiver with args[0] and args[1] in that order and returns
 * its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerconst_set2 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).const_set((IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
