/*
 * Forwards to static RubyDir.mkdir; the args array must itself be an IRubyObject[] or the cast
 * throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerSmkdirxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyDir.mkdir((IRubyObject)receiver, (IRubyObject[])args);
    }
}
