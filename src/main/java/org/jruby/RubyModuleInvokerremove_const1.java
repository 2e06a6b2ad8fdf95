/*
 * Calls remove_const on the RubyModule receiver with args[0] as its sole argument and returns the
 * result; extra arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerremove_const1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).remove_const((IRubyObject)args[0]);
    }
}
