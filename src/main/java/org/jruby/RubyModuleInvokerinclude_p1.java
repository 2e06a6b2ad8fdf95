/*
 * Returns include_p on the RubyModule receiver for args[0], cast to IRubyObject; the other
 * elements go unread.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerinclude_p1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).include_p((IRubyObject)args[0]);
    }
}
