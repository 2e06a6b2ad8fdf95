/*
 * Casts the receiver to RubyThread and returns the result of kill(); the args array is never read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerkill0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyThread) recv).kill();
    }
}
