/*
 * Casts the receiver to RubyThread and returns priority(); the args array is ignored, so any
 * length is accepted.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerpriority0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyThread) recv).priority();
    }
}
