/*
 * Returns the to_s result of the receiver cast to RubyHash; the argument array is ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyHashInvokerto_s0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyHash)recv).to_s();
    }
}
