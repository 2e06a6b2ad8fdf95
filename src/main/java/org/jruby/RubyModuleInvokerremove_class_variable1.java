/*
 * Invokes remove_class_variable on the RubyModule receiver with only the first argument; an empty
 * args array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerremove_class_variable1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).remove_class_variable((IRubyObject)args[0]);
    }
}
