/*
 * Dispatches to public_instance_methods on the RubyModule receiver, passing every argument as one
 * array; an array that is not IRubyObject[] fails the cast.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerpublic_instance_methodsxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).public_instance_methods((IRubyObject[])(IRubyObject[])args);
    }
}
