/*
 * Forwards all the arguments at once, through an IRubyObject[] cast of args, to attr_accessor on
 * the RubyModule receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerattr_accessorxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).attr_accessor((IRubyObject[])args);
    }
}
