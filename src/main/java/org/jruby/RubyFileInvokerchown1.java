/*
 * Casts the receiver to RubyFile and calls chown with only the first argument, cast to
 * IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerchown1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFile)receiver).chown((IRubyObject)args[0]);
    }
}
