/*
 * Forwards the receiver and the first two arguments to Java.primitive_match without a block; args
 * needs at least two elements.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaInvokerSprimitive_match2 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return Java.primitive_match((IRubyObject)recv, (IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
