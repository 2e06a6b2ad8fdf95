/*
 * Passes the full argument array, cast to IRubyObject[], to remove_method on the RubyModule
 * receiver and returns the result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerremove_methodxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).remove_method((IRubyObject[])(IRubyObject[])args);
    }
}
