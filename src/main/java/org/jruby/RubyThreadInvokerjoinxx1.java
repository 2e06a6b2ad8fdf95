/*
 * Casts the receiver to RubyThread and hands join the whole args array, which must be an
 * IRubyObject[] at runtime.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyThreadInvokerjoinxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyThread) recv).join((IRubyObject[])args);
    }
}
