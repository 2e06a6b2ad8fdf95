/*
 * Returns const_defined for args[0] on the receiver cast to RubyModule; a missing first element
 * throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerconst_defined1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).const_defined((IRubyObject)args[0]);
    }
}
