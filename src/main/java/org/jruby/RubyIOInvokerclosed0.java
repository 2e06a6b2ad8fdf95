package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Casts the receiver to RubyIO and returns its closed result; the argument array is never read.
 */
public class RubyIOInvokerclosed0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).closed();
    }
}
