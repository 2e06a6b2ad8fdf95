/*
 * Casts the receiver to RubyHash and returns its to_a result, reading no arguments at all.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyHashInvokerto_a0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyHash)recv).to_a();
    }
}
