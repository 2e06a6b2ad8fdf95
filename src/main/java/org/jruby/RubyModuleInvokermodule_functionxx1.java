/*
 * Forwards args, cast whole to IRubyObject[], to module_function on the receiver cast to
 * RubyModule, with no block.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokermodule_functionxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).module_function((IRubyObject[])args);
    }
}
