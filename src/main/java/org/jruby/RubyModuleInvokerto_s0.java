/*
 * Calls to_s on the RubyModule receiver without reading args, so any argument count reaches it.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerto_s0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyModule)receiver).to_s();
    }
}
