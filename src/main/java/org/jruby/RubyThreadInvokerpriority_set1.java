/*
 * Casts the receiver to RubyThread and passes only args[0] to priority_set; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerpriority_set1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyThread) recv).priority_set((IRubyObject) args[0]);
    }
}
