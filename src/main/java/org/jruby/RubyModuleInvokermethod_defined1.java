/*
 * Returns method_defined on the RubyModule receiver for args[0]; elements after the first are not
 * read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokermethod_defined1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).method_defined((IRubyObject)args[0]);
    }
}
