/*
 * Casts the receiver to RubyTime and passes only args[0] to op_plus; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokerop_plus1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyTime) recv).op_plus((IRubyObject) args[0]);
    }
}
