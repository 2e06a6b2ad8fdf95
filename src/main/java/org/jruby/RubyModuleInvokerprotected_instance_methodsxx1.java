/*
 * Forwards a call to protected_instance_methods, casting the receiver to RubyModule and passing
 * the whole argument array as IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerprotected_instance_methodsxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).protected_instance_methods((IRubyObject[])(IRubyObject[])args);
    }
}
