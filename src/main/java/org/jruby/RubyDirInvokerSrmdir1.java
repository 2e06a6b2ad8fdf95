/*
 * Passes only args[0] to static RubyDir.rmdir; an empty args array throws
 * ArrayIndexOutOfBoundsException before rmdir runs.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerSrmdir1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyDir.rmdir((IRubyObject)receiver, (IRubyObject)args[0]);
    }
}
