/*
 * Casts the receiver to RubyTime and passes only args[0] to eql_p; an empty array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokereql_p1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((RubyTime) recv).eql_p((IRubyObject) args[0]);
    }
}
