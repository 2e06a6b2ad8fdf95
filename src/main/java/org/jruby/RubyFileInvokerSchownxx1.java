/*
 * Hands the receiver and full args array, cast to IRubyObject[], to static RubyFile.chown without
 * a block.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSchownxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.chown((IRubyObject)receiver, (IRubyObject[])args);
    }
}
