/*
 * Casts the receiver to RubyModule and hands the whole argument array, cast to IRubyObject[], to
 * public_class_method, returning its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerpublic_class_methodxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).public_class_method((IRubyObject[])(IRubyObject[])args);
    }
}
