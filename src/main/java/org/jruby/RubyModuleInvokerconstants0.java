/*
 * Returns constants() on the receiver cast to RubyModule; args is not read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerconstants0 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).constants();
    }
}
