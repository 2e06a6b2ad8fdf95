/*
 * Forwards the receiver and every argument, as one IRubyObject[] array, to static RubyFile.join.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSjoinxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.join((IRubyObject)receiver, (IRubyObject[])args);
    }
}
