/*
 * Casts the receiver to RubyTime and passes only args[0] to op_gt; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokerop_gt1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyTime) recv).op_gt((IRubyObject) args[0]);
    }
}
