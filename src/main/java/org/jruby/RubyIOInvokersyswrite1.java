/*
 * Casts the receiver to RubyIO and forwards args[0] to syswrite, and an empty array throws
 * ArrayIndexOutOfBoundsException here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokersyswrite1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).syswrite(((IRubyObject)args[0]));
    }
}
