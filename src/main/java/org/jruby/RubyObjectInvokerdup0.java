/*
 * Returns dup() of the receiver cast to RubyObject; the argument array is not read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyObjectInvokerdup0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyObject)receiver).dup();
    }
}
