/*
 * Forwards the first argument, cast to IRubyObject, to ungetc on the receiver cast to RubyIO, and
 * extra arguments are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokerungetc1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).ungetc(((IRubyObject)args[0]));
    }
}
