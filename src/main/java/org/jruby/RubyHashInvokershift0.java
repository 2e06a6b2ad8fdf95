/*
 * Casts the receiver to RubyHash and returns its shift result; the argument array is not read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyHashInvokershift0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyHash)recv).shift();
    }
}
