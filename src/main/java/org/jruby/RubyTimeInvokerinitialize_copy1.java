/*
 * Casts the receiver to RubyTime and passes only args[0] to initialize_copy; extra elements are
 * ignored, an empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokerinitialize_copy1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyTime) recv).initialize_copy((IRubyObject) args[0]);
    }
}
