/*
 * Calls static RubyFile.rename with args[0] and args[1]; fewer than two elements throws
 * ArrayIndexOutOfBoundsException before rename.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSrename2 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.rename((IRubyObject)receiver, (IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
