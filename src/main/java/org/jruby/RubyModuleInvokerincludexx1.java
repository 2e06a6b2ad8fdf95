/*
 * Passes the entire args array as an IRubyObject[] to include on the RubyModule receiver; a plain
 * Object[] fails the cast.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerincludexx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).include((IRubyObject[])args);
    }
}
