/*
 * Casts the receiver to RubyThread and returns status(); a receiver of another type throws
 * ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerstatus0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyThread) recv).status();
    }
}
