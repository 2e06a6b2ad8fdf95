/*
 * Casts the receiver to RubyIO and returns tty(), and the args array passes through unread.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokertty0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).tty();
    }
}
