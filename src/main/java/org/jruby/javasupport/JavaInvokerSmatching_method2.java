/*
 * Forwards the receiver with args[0] and args[1], in that order, to the static
 * Java.matching_method; fewer than two args fails.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSmatching_method2 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.matching_method((IRubyObject)self, (IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
