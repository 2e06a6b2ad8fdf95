/*
 * Casts the receiver to RubyTime and returns the result of gmt_offset(); the args array is never
 * read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokergmt_offset0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyTime) recv).gmt_offset();
    }
}
