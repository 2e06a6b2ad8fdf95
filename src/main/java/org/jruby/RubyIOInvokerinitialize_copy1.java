package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * Calls initialize_copy on the receiver cast to RubyIO with args[0]; an empty array raises
 * ArrayIndexOutOfBoundsException.
 */
public class RubyIOInvokerinitialize_copy1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyIO)recv).initialize_copy((IRubyObject)args[0]);
    }
}
