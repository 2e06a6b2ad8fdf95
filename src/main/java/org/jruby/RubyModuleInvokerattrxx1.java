/*
 * Passes the whole args array, cast to IRubyObject[], to attr on the receiver cast to RubyModule.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerattrxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).attr((IRubyObject[])args);
    }
}
