/*
 * Calls static RubyFile.symlink with args[0] then args[1]; an array shorter than two throws, and
 * extras are dropped.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSsymlink2 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.symlink((IRubyObject)receiver, (IRubyObject)args[0], (IRubyObject)args[1]);
    }
}
