/*
 * Returns read from the receiver cast to RubyDir, without looking at any element of args.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerread0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).read();
    }
}
